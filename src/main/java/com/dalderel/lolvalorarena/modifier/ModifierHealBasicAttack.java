/*
 * On the champion's next physical hit, heals it by the damage value this hook receives, then
 * removes itself.
 */
package com.dalderel.lolvalorarena.modifier;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class ModifierHealBasicAttack extends Modifier {

	public ModifierHealBasicAttack(GameController cardHelper, ChampionCard attachedChampion) {
		super("Heal by attack", "heal_next_attack", cardHelper, attachedChampion);
		// Under COMPARATOR, -100 sorts this ahead of modifiers with the default order 0.
		this.order = -100; // happens first
		this.forceTurnAmount = -1;
	}

	@Override
	public float onDealPhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		Log.v("lol", "on deal heal by attack");
		attachedChampion.healBy(damage);
		// Removed by instance rather than by class name, so only this copy is consumed.
		attachedChampion.removeModifier(this);
		// Returns the damage unchanged; the heal does not lower the hit.
		return super.onDealPhysicalDamageProc(damage, enemyChampion);
	}
}
