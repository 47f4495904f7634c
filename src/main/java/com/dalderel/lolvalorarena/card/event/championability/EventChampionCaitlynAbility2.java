/*
 * Builds the card for the champion's second ability, with cost text 2, costsGold cleared and a
 * single enemy target; playing it passes the chosen enemy to the champion's targeted onAbility2.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionCaitlynAbility2 extends BaseCard {

	public EventChampionCaitlynAbility2(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_caitlyn_a2"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName2.c());
		cardCostText.a("2");
		cardDescription.a(championCard.abilityDescription2.c());
		targetsSingleEnemy = true;
		setupGameCard();
	}
	
	/**
	 * Targeted onPlay, matching targetsSingleEnemy; the effect itself lives in the champion's
	 * onAbility2.
	 */
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard targetChampion) {		
		championCard.onAbility2(targetChampion);
	}

}
