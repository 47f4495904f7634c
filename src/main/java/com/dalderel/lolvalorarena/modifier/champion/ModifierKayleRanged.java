/*
 * A modifier with no behaviour of its own: it only passes a display text and key to Modifier while
 * attached.
 */
package com.dalderel.lolvalorarena.modifier.champion;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.modifier.Modifier;

public class ModifierKayleRanged extends Modifier {

	public ModifierKayleRanged(GameController gameActivity, ChampionCard attachedChampion) {
		super("Kayle is a ranged champion now", "kayle_ranged", gameActivity, attachedChampion);
	}
}
