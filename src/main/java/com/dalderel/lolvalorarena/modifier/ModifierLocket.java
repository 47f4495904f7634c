/*
 * Acts as a shield whose remaining points are held in amount; every damage-taken hook routes
 * through processDamage.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;

public class ModifierLocket extends Modifier {

	public ModifierLocket(GameController cardHelper, ChampionCard attachedChampion) {
		super("Has a shield", "locket", cardHelper, attachedChampion);
		// Under COMPARATOR, -100 sorts this ahead of modifiers with the default order 0.
		this.order = -100; // happens first
	}

	@Override
	public float onTakePhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		return processDamage(damage);
	}

	@Override
	public float onTakeMagicalDamageProc(float damage, ChampionCard enemyChampion) {
		return processDamage(damage);
	}

	@Override
	public float onTakeMagicalDamageProc(float damage, PlayableCard enemyCard) {
		return processDamage(damage);
	}

	@Override
	public float onTakeReturnedDamageProc(float damage, ChampionCard enemyChampion) {
		return processDamage(damage);
	}

	/**
	 * Damage is rounded up before it is subtracted. With amount 5 and damage 3.2, amount becomes 1
	 * and 0 is returned. With damage 7, amount becomes -2, the shield is removed and 2 passes
	 * through. Damage that exactly empties the shield returns 0.
	 */
	private float processDamage(float damage) {
		amount = amount - (int) Math.ceil(damage);
		if (this.amount <= 0) {
			attachedChampion.removeModifier(this);
			return -amount;
		} else {
			return 0.0f;
		}
	}
}
