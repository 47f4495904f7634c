/*
 * Makes the champion untargetable at the start of each enemy turn.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class ModifierCannotBeTargeted extends Modifier {

	public ModifierCannotBeTargeted(GameController cardHelper, ChampionCard attachedChampion) {
		super("Cannot be targeted", "cannot_be_targeted", cardHelper, attachedChampion);
	}

	@Override
	public void onBeginEnemyTurnProc() {
		super.onBeginEnemyTurnProc();
		// Nothing in this class sets canBeTargeted back to true, including on removal.
		attachedChampion.canBeTargeted = false;
	}
}
