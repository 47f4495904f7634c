/*
 * Queues one extra basic attack at the start of the owner's turn and removes itself at the end of
 * that turn, so the bonus applies once.
 */
package com.dalderel.lolvalorarena.modifier;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class ModifierAnotherBasicAttackNextTurn extends Modifier {


	public ModifierAnotherBasicAttackNextTurn(GameController cardHelper, ChampionCard attachedChampion) {
		super("Another Basic Attack", "another_basic_attack", cardHelper, attachedChampion);
	}

	@Override
	public void onBeginMyTurnProc() {
		Log.v("lol", "on begin my turn another basic attack");
		// Adds to the champion's pending attacks rather than setting them, so it stacks with any
		// attacks already waiting.
		attachedChampion.waitingBasicAttacks++;
	}

	@Override
	public void onEndMyTurnProc() {
		attachedChampion.removeModifier("ModifierAnotherBasicAttackNextTurn");
		super.onEndMyTurnProc();
	}
}
