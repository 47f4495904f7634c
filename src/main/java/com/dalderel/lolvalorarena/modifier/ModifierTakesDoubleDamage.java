/*
 * Doubles physical damage taken and magical damage taken from champions or cards, for example 5 to
 * 10. Returned damage is not doubled.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;

public class ModifierTakesDoubleDamage extends Modifier {

	public ModifierTakesDoubleDamage(GameController cardHelper, ChampionCard attachedChampion) {
		super("Takes double damage", "takes_double_damage", cardHelper, attachedChampion);
	}

	@Override
	public float onTakePhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		return 2 * damage;
	}

	@Override
	public float onTakeMagicalDamageProc(float damage, ChampionCard enemyChampion) {
		return 2 * damage;
	}

	@Override
	public float onTakeMagicalDamageProc(float damage, PlayableCard enemyCard) {
		return 2 * damage;
	}

}
