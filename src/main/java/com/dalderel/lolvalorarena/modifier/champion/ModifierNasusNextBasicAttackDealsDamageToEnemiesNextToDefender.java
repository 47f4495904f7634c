/*
 * One-shot splash: the next time the attached champion deals physical damage, the modifier removes
 * itself. It then repeats that same damage as ability damage of type 3 on the living champions
 * directly beside the victim. The neighbours are looked up in whichever side's list, player or
 * enemy, holds the victim. The victim's own damage is passed on unchanged.
 */
package com.dalderel.lolvalorarena.modifier.champion;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.modifier.Modifier;

public class ModifierNasusNextBasicAttackDealsDamageToEnemiesNextToDefender extends Modifier {

	public ModifierNasusNextBasicAttackDealsDamageToEnemiesNextToDefender(GameController gameActivity, ChampionCard attachedChampion) {
		super("Damage enemies next to defender", "Nasus_R", gameActivity, attachedChampion);
		this.order = -100;
	}
	
	@Override
	public float onDealPhysicalDamageProc(float damage, ChampionCard victim) {
		// Removal comes first, so the splash fires only once even though the rest of the method
		// still runs.
		this.attachedChampion.removeModifier(this);
		if (cardHelper.gameActivity.playerChampions.contains(victim)) {
			int pos = cardHelper.gameActivity.playerChampions.indexOf(victim);
			// The upper bound 4 means the right-hand neighbour is checked only for indices 0–3; a
			// victim at index 2 splashes indices 1 and 3, while a victim at index 4 splashes only
			// index 3.
			if (pos < 4) {
				// An empty (null) slot or a champion with a nonzero isDeadFor is skipped.
				if (cardHelper.gameActivity.playerChampions.get(pos + 1) != null && cardHelper.gameActivity.playerChampions.get(pos + 1).isDeadFor == 0)
					cardHelper.gameActivity.playerChampions.get(pos + 1).onAttackedByAbility(damage, attachedChampion, 3);
			}
			
			if (pos > 0) {
				if (cardHelper.gameActivity.playerChampions.get(pos - 1) != null && cardHelper.gameActivity.playerChampions.get(pos - 1).isDeadFor == 0)
					cardHelper.gameActivity.playerChampions.get(pos - 1).onAttackedByAbility(damage, attachedChampion, 3);
			}						
		} else if (cardHelper.gameActivity.enemyChampions.contains(victim)) {
			int pos = cardHelper.gameActivity.enemyChampions.indexOf(victim);
			if (pos < 4) {
				if (cardHelper.gameActivity.enemyChampions.get(pos + 1) != null && cardHelper.gameActivity.enemyChampions.get(pos + 1).isDeadFor == 0)
					cardHelper.gameActivity.enemyChampions.get(pos + 1).onAttackedByAbility(damage, attachedChampion, 3);
			}
			
			if (pos > 0) {
				if (cardHelper.gameActivity.enemyChampions.get(pos - 1) != null && cardHelper.gameActivity.enemyChampions.get(pos - 1).isDeadFor == 0)
					cardHelper.gameActivity.enemyChampions.get(pos - 1).onAttackedByAbility(damage, attachedChampion, 3);
			}						
		}
		
		return super.onDealPhysicalDamageProc(damage, victim);
	}
}
