/*
 * At the start of the enemy turn, the attached champion takes 3 ability damage of type 3 from
 * damageDealer. The modifier then removes itself, so it fires once.
 */
package com.dalderel.lolvalorarena.modifier.champion;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.modifier.Modifier;

/**
 * takes 3 damage on turn start
 *
 */
public class ModifierTeemoTake3DamageOnTurnStart extends Modifier {
	/**
	 * The constructor does not set this, so it stays null until the creator assigns it.
	 */
	public ChampionCard damageDealer;
	
	public ModifierTeemoTake3DamageOnTurnStart(GameController gameActivity, ChampionCard attachedChampion) {
		super("Take 3 damage next turn", "takes_double_damage", gameActivity, attachedChampion);
	}

	@Override
	public void onBeginEnemyTurnProc() {
		this.attachedChampion.onAttackedByAbility(3, this.damageDealer, 3);
		this.attachedChampion.removeModifier(this);
		super.onBeginEnemyTurnProc();
	}
}
