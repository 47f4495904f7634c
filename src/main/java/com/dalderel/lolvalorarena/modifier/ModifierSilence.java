/*
 * Silence lasts a forced 4 turns. At the start of each of the owner's turns, it locks every card
 * in hand that belongs to the champion. On removal, it restores the champion's pending basic
 * attacks and unlocks those cards, but only if attacks remain and the champion is alive. Basic
 * attacks themselves are not blocked.
 */
package com.dalderel.lolvalorarena.modifier;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;

public class ModifierSilence extends Modifier {

	public ModifierSilence(GameController cardHelper, ChampionCard attachedChampion) {
		super("Silenced", "silence", cardHelper, attachedChampion);
		this.forceTurnAmount = 4;
	}

	@Override
	public void onRemoveThisModifierProc() {
		// Overwrites pending attacks with the cleanse value instead of adding to them.
		attachedChampion.waitingBasicAttacks = attachedChampion.waitingBasicAttacksIfCleanse;
		if (attachedChampion.waitingBasicAttacks > 0 && attachedChampion.isDeadFor == 0) {
			// If the champion is dead or has no attacks left, its cards stay locked after removal.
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
		Log.v("lol", "silence on begin my turn proc");
		// Only cards whose championCard is this exact champion instance are locked.
		for (PlayableCard card : cardHelper.gameActivity.cardsInHand) {
			if (card.championCard == attachedChampion) {
				Log.v("lol", "silence event card that cannot be used: " + card.getClass().getSimpleName());
				card.canBeUsed = false;
			}
		}
	}
}
