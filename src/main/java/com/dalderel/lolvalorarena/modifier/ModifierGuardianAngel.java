/*
 * Saves the champion from one death by restoring half its health and then removing itself.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class ModifierGuardianAngel extends Modifier {

	public ModifierGuardianAngel(GameController cardHelper, ChampionCard attachedChampion) {
		super("Guardian Angel", "guardian_angel", cardHelper, attachedChampion);
		this.forceTurnAmount = -1;
	}

	@Override
	public boolean onAttachedChampionDie() {
		// Math.round rounds half up, so a maxHealth of 15 gives 7.5 and shows 8.
		attachedChampion.cardHealthText.a(String.valueOf(Math.round(attachedChampion.maxHealth / 2.0f)));
		attachedChampion.removeModifier("ModifierGuardianAngel");

		// False tells the caller to keep the champion alive.
		return false;
	}
}
