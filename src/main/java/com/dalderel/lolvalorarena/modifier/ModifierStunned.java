/*
 * Stunned blocks the champion's basic attack and locks its cards in hand at the start of each of
 * the owner's turns. On removal, it restores pending attacks from the cleanse value. If any remain
 * and the champion is alive, it re-enables basic attacks and unlocks those cards; otherwise both
 * stay disabled.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;

public class ModifierStunned extends Modifier {

	public ModifierStunned(GameController cardHelper, ChampionCard attachedChampion) {
		super("Stunned", "stunned", cardHelper, attachedChampion);
	}

	@Override
	public void onRemoveThisModifierProc() {
		// Overwrites the pending count rather than adding to it.
		attachedChampion.waitingBasicAttacks = attachedChampion.waitingBasicAttacksIfCleanse;
		if (attachedChampion.waitingBasicAttacks > 0 && attachedChampion.isDeadFor == 0) {
			attachedChampion.canBasicAttack = true;
			for (PlayableCard card : cardHelper.gameActivity.cardsInHand) {
				if (card.championCard == attachedChampion) {
					card.canBeUsed = true;
				}
			}
		}
		super.onRemoveThisModifierProc();
	}

	@Override
	public void onBeginMyTurnProc() {
		super.onBeginMyTurnProc();
		// Set again every turn, so it holds for as long as the modifier is attached.
		attachedChampion.canBasicAttack = false;
		for (PlayableCard card : cardHelper.gameActivity.cardsInHand) {
			if (card.championCard == attachedChampion) {
				card.canBeUsed = false;
			}
		}
	}
}
