/*
 * Builds the card for the champion's second ability, with cost text 3, costsGold cleared and the
 * all-allies flag; playing it calls the champion's untargeted onAbility2.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionEvelynnAbility2 extends BaseCard {

	public EventChampionEvelynnAbility2(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_evelynn_a2"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName2.c());
		cardCostText.a("3");
		cardDescription.a(championCard.abilityDescription2.c());
		targetsAllAllies = true;
		setupGameCard();
	}
	
	/**
	 * Overrides the one-argument onPlay because an all-allies card carries no single target.
	 */
	@Override
	public void onPlay(boolean playedByPlayer) {		
		championCard.onAbility2();
	}

}
