/*
 * Card for Ryze's third ability that targets all enemies, with cost text "4", costsGold false, and
 * name and description from slot 3 of the owning ChampionCard.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionRyzeAbility3 extends BaseCard
{
	public EventChampionRyzeAbility3(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_ryze_a3"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName3.c());
		cardCostText.a("4");
		cardDescription.a(championCard.abilityDescription3.c());
		
		targetsAllEnemies = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer)
	{
		// No single target is picked for an all-enemies card, so onAbility3 is called without one.
		championCard.onAbility3();
	}
}
