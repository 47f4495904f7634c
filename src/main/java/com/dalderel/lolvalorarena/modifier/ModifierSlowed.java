/*
 * Halves both physical and magical damage the champion deals, for example 10 to 5; damage it takes
 * is unchanged.
 */
package com.dalderel.lolvalorarena.modifier;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

public class ModifierSlowed extends Modifier {

	public ModifierSlowed(GameController cardHelper, ChampionCard attachedChampion) {
		super("Slowed", "slowed", cardHelper, attachedChampion);
	}

	@Override
	public float onDealPhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		Log.v("lol", "on deal slowed");
		return damage / 2.0f;
	}

	@Override
	public float onDealMagicalDamageProc(float damage, ChampionCard enemyChampion) {
		return damage / 2.0f;
	}
}
