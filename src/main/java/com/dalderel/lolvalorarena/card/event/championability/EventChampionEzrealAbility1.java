/*
 * Builds the card for the champion's first ability, with cost text 2, costsGold cleared and a
 * single enemy target; playing it forwards the chosen enemy to the champion's onAbility1.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionEzrealAbility1 extends BaseCard {

	public EventChampionEzrealAbility1(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_ezreal_a1"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName1.c());
		cardCostText.a("2");
		cardDescription.a(championCard.abilityDescription1.c());
		targetsSingleEnemy = true;
		setupGameCard();
	}
	
	/**
	 * Uses the targeted onPlay because targetsSingleEnemy is set in the constructor.
	 */
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard targetChampion) {
		championCard.onAbility1(targetChampion);
	}

}
