/*
 * Doubles physical damage the champion deals, for example 6 to 12; magical damage dealt is
 * unchanged.
 */
package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class ModifierDealsDoubleDamage extends Modifier {

	public ModifierDealsDoubleDamage(GameController cardHelper, ChampionCard attachedChampion) {
		super("Double damage", "double_damage", cardHelper, attachedChampion);
	}

	@Override
	public float onDealPhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		return 2 * damage;
	}
}
