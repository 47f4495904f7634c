/*
 * Halves physical damage taken and magical damage taken from champions or cards, for example 9 to
 * 4.5. Returned damage passes through whole.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;

public class ModifierTakesHalfDamage extends Modifier {

	public ModifierTakesHalfDamage(GameController cardHelper, ChampionCard attachedChampion) {
		super("Takes 50% damage", "armor", cardHelper, attachedChampion);
	}

	@Override
	public float onTakePhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		return damage / 2.0f;
	}

	@Override
	public float onTakeMagicalDamageProc(float damage, ChampionCard enemyChampion) {
		return damage / 2.0f;
	}

	@Override
	public float onTakeMagicalDamageProc(float damage, PlayableCard enemyCard) {
		return damage / 2.0f;
	}

}
