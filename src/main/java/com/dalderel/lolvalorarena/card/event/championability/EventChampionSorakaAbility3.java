/*
 * Card for Soraka's third ability with cost text "2", costsGold false, and name and description
 * from slot 3 of the ChampionCard; it sets both single-target flags.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionSorakaAbility3 extends BaseCard
{
	public EventChampionSorakaAbility3(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_soraka_a3"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName3.c());
		cardCostText.a("2");
		cardDescription.a(championCard.abilityDescription3.c());
		
		// Both single-target flags are set, yet onPlay still takes just one ChampionCard and hands
		// it to onAbility3.
		targetsSingleAlly = true;
		targetsSingleEnemy = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		championCard.onAbility3(target);
	}
}
