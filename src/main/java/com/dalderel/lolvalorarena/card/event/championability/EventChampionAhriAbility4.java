/*
 * Builds the card for the champion's fourth ability, with cost text 5, costsGold cleared and a
 * single enemy target; playing it forwards the chosen enemy to the champion's onAbility4.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionAhriAbility4 extends BaseCard {

	public EventChampionAhriAbility4(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_ahri_a4"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName4.c());
		cardCostText.a("5");
		cardDescription.a(championCard.abilityDescription4.c());
		targetsSingleEnemy = true;
		setupGameCard();
	}
	
	/**
	 * Uses the targeted onPlay because targetsSingleEnemy is set in the constructor.
	 */
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard targetChampion) {		
		championCard.onAbility4(targetChampion);
	}

}
