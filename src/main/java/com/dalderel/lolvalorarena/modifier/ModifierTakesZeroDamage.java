/*
 * Makes physical damage taken and magical damage taken from champions or cards zero. Returned
 * damage is not overridden and still lands.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;

public class ModifierTakesZeroDamage extends Modifier {

	public ModifierTakesZeroDamage(GameController cardHelper, ChampionCard attachedChampion) {
		super("Takes no damage", "armor", cardHelper, attachedChampion);
	}

	@Override
	public float onTakePhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		return 0.0f;
	}

	@Override
	public float onTakeMagicalDamageProc(float damage, ChampionCard enemyChampion) {
		return 0.0f;
	}

	@Override
	public float onTakeMagicalDamageProc(float damage, PlayableCard enemyCard) {
		return 0.0f;
	}

}
