/*
 * Grants 3 gold once at the start of the owner's turn if the attached champion is alive, then
 * removes itself whether or not the gold was paid.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class Modifier3GoldNextTurn extends Modifier {

	public Modifier3GoldNextTurn(GameController cardHelper, ChampionCard attachedChampion) {
		super("3 gold next turn", "give_3_gold", cardHelper, attachedChampion);
	}

	@Override
	public void onBeginMyTurnProc() {
		if (attachedChampion.isDeadFor == 0) {
			// Reads the gold label as an integer and writes back that value plus 3; a non-numeric
			// label makes parseInt throw.
			cardHelper.gameActivity.goldText.a(String.valueOf(Integer.parseInt(cardHelper.gameActivity.goldText.c().toString()) + 3));
		}
		attachedChampion.removeModifier("Modifier3GoldNextTurn");	}
}
