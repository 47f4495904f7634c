/*
 * Stasis lasts a forced 3 turns. The champion becomes untargetable at the start of each enemy
 * turn. At the start of each of its owner's turns, its basic attack and its cards in hand are
 * disabled. No removal hook is overridden, so nothing here re-enables them.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;

public class ModifierZhonya extends Modifier {

	public ModifierZhonya(GameController cardHelper, ChampionCard attachedChampion) {
		super("In stasis", "zhonya", cardHelper, attachedChampion);
		this.forceTurnAmount = 3;
	}

	@Override
	public void onBeginEnemyTurnProc() {
		super.onBeginEnemyTurnProc();
		attachedChampion.canBeTargeted = false;
	}

	@Override
	public void onBeginMyTurnProc() {
		super.onBeginMyTurnProc();
		attachedChampion.canBasicAttack = false;
		for (PlayableCard card : cardHelper.gameActivity.cardsInHand) {
			if (card.championCard == attachedChampion) {
				card.canBeUsed = false;
			}
		}
	}

}
