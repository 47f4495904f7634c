/*
 * Card for Olaf's third ability with cost text "1", costsGold false and name and description from
 * slot 3 of the ChampionCard; playing it hands the chosen enemy to onAbility3.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionOlafAbility3 extends BaseCard
{
	public EventChampionOlafAbility3(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_olaf_a3"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName3.c());
		cardCostText.a("1");
		cardDescription.a(championCard.abilityDescription3.c());
		
		targetsSingleEnemy = true;
		
		// setupGameCard runs last, after the image, the texts, the cost flag and the targeting
		// flag are all assigned.
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		championCard.onAbility3(target);
	}
}
