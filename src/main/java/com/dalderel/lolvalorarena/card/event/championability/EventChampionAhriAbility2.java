/*
 * Builds the card for the champion's second ability, with cost text 3, costsGold cleared and the
 * all-enemies targeting flag; playing it calls the champion's untargeted onAbility2.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionAhriAbility2 extends BaseCard {

	public EventChampionAhriAbility2(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_ahri_a2"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName2.c());
		cardCostText.a("3");
		cardDescription.a(championCard.abilityDescription2.c());
		targetsAllEnemies = true;
		setupGameCard();
	}
	
	/**
	 * Overrides the one-argument onPlay because this card names no single target.
	 */
	@Override
	public void onPlay(boolean playedByPlayer) {		
		championCard.onAbility2();
	}

}
