/*
 * Reduces all physical damage the champion deals to zero; magical damage dealt is left as is.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class ModifierBlinded extends Modifier {

	public ModifierBlinded(GameController cardHelper, ChampionCard attachedChampion) {
		super("Blinded", "blind", cardHelper, attachedChampion);
	}

	@Override
	public float onDealPhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		return 0.0f;
	}

}
