/*
 * Halves incoming healing, for example 7 to 3.5; damage is unaffected.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class ModifierHalfHealing extends Modifier {

	public ModifierHalfHealing(GameController cardHelper, ChampionCard attachedChampion) {
		super("Receives half healing", "half_healing", cardHelper, attachedChampion);
	}

	@Override
	public float onHeal(float amount) {
		return amount / 2.0f;
	}

}
