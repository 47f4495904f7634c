/*
 * Doubles every magical damage the attached Ryze deals while ultUseCounter stays above zero. Each
 * hit counts the counter down, and the modifier removes itself by class name when the counter
 * reaches zero.
 */
package com.dalderel.lolvalorarena.modifier.champion;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.champion.ChampionRyze;
import com.dalderel.lolvalorarena.modifier.Modifier;

public class ModifierRyzeDealDoubleAbilityDamage extends Modifier {

	public ModifierRyzeDealDoubleAbilityDamage(GameController gameActivity, ChampionCard attachedChampion) {
		super("Has double AP", "champion_ryze_double_ap", gameActivity, attachedChampion);
		this.order = -100;
	}
	
	@Override
	public float onDealMagicalDamageProc(float damage, ChampionCard victim) { 
		((ChampionRyze)this.attachedChampion).ultUseCounter--;
		// With a counter of 2, the first hit leaves 1 and the modifier stays; the second hit
		// reaches 0 and removes it. Both hits are still doubled.
		if (((ChampionRyze)this.attachedChampion).ultUseCounter == 0)
			this.attachedChampion.removeModifier("champion.ModifierRyzeDealDoubleAbilityDamage");
		
		// For example, 4 magical damage becomes 8 before the superclass sees it.
		damage = 2 * damage;
		return super.onDealMagicalDamageProc(damage, victim);
	}
}
