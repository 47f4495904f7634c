/*
 * Overrides no hook, so on its own it alters no damage, healing or turn step.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class ModifierMustBeTargeted extends Modifier {

	public ModifierMustBeTargeted(GameController cardHelper, ChampionCard attachedChampion) {
		super("Must be targeted", "must_be_targeted", cardHelper, attachedChampion);
	}

}
