/*
 * One-shot lifesteal: the first physical damage the attached champion deals heals it by that full
 * amount. The modifier then removes itself and passes the damage on unchanged.
 */
package com.dalderel.lolvalorarena.modifier.champion;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.modifier.Modifier;

public class ModifierOlafHealByAttack extends Modifier {

	public ModifierOlafHealByAttack(GameController gameActivity, ChampionCard attachedChampion) {
		super("Heal by attack", "olaf_heal_by_next_attack", gameActivity, attachedChampion);
		this.order = -100;
	}
	
	@Override
	public float onDealPhysicalDamageProc(float damage, ChampionCard victim) { 
		Log.v("lol", "on deal heal by attack");
		// For example, a hit of 5 heals the attacker by 5, whatever the victim actually loses
		// afterwards.
		this.attachedChampion.healBy(damage);
		
		this.attachedChampion.removeModifier(this);
		return super.onDealPhysicalDamageProc(damage, victim);
	}
}
