/*
 * Cuts physical damage taken to a third, for example 9 to 3; magical and returned damage pass
 * through unchanged.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class ModifierArmor33 extends Modifier {

	public ModifierArmor33(GameController cardHelper, ChampionCard attachedChampion) {
		super("Takes 33% damage", "armor", cardHelper, attachedChampion);
	}

	@Override
	public float onTakePhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		return damage / 3.0f;
	}

}
