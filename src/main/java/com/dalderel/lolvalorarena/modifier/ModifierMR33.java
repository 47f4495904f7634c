package com.dalderel.lolvalorarena.modifier;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;

/**
 * Cuts magical damage taken to a third, from a champion or from a card; physical and returned
 * damage are unchanged.
 */
public class ModifierMR33 extends Modifier {

	public ModifierMR33(GameController cardHelper, ChampionCard attachedChampion) {
		super("Takes 33% magic damage", "mr", cardHelper, attachedChampion);
	}

	@Override
	public float onTakeMagicalDamageProc(float damage, ChampionCard enemyChampion) {
		// For example, 12 becomes 4.
		return damage / 3.0f;
	}

	@Override
	public float onTakeMagicalDamageProc(float damage, PlayableCard enemyCard) {
		return damage / 3.0f;
	}

}
