/*
 * Cancels damage to the attached champion by returning 0 from each damage-taking hook it
 * overrides. This covers physical and magical damage from champions and magical damage from other
 * playable cards. The modifier never removes itself.
 */
package com.dalderel.lolvalorarena.modifier.champion;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;
import com.dalderel.lolvalorarena.modifier.Modifier;

public class ModifierKayleInvincibility extends Modifier {

	public ModifierKayleInvincibility(GameController gameActivity, ChampionCard attachedChampion) {
		super("Takes no damage", "kayle_invincible", gameActivity, attachedChampion);
	}
	
	@Override
	public float onTakePhysicalDamageProc(float damage, ChampionCard damageDealer) { 
		return 0;
	}
	
	@Override
	public float onTakeMagicalDamageProc(float damage, ChampionCard damageDealer) { 
		return 0;
	}
	
	/**
	 * This overload catches magical damage from a non-champion card.
	 */
	@Override
	public float onTakeMagicalDamageProc(float damage, PlayableCard damageDealer) { 
		return 0;
	}
}
