/*
 * Card for Soraka's first ability: name and description come from slot 1 of the ChampionCard, the
 * cost text is "3", costsGold is false, all enemies are targeted, and setupGameCard is called once
 * all of these are assigned.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionSorakaAbility1 extends BaseCard
{
	public EventChampionSorakaAbility1(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_soraka_a1"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName1.c());
		cardCostText.a("3");
		cardDescription.a(championCard.abilityDescription1.c());
		
		targetsAllEnemies = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer)
	{
		// Forwards to the champion's onAbility1 without a target, matching targetsAllEnemies.
		championCard.onAbility1();
	}
}
