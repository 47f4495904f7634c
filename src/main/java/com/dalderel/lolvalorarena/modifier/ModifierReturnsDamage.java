/*
 * Reflects damage the champion takes back onto the attacker while still taking the full amount
 * itself.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class ModifierReturnsDamage extends Modifier {

	public ModifierReturnsDamage(GameController cardHelper, ChampionCard attachedChampion) {
		super("Returns damage", "returns_damage", cardHelper, attachedChampion);
		// Sorts after the -100 modifiers and before the default 0 under COMPARATOR.
		this.order = -50;
	}

	@Override
	public float onTakePhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		// Uses the returned-damage path on the attacker instead of its normal damage path. Magical
		// damage from a PlayableCard has no override here, so it is not reflected.
		enemyChampion.onDamageTakenReturn(damage, attachedChampion);
		return damage;
	}

	@Override
	public float onTakeMagicalDamageProc(float damage, ChampionCard enemyChampion) {
		enemyChampion.onDamageTakenReturn(damage, attachedChampion);
		return damage;
	}
}
