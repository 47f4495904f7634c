/*
 * Card for Soraka's second ability, which targets one ally; it has cost text "2", costsGold false,
 * and name and description from slot 2 of the ChampionCard.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionSorakaAbility2 extends BaseCard
{
	public EventChampionSorakaAbility2(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_soraka_a2"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName2.c());
		cardCostText.a("2");
		cardDescription.a(championCard.abilityDescription2.c());
		
		targetsSingleAlly = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		// targetsSingleAlly is the only targeting flag set, and the ChampionCard received here is
		// passed unchanged to onAbility2.
		championCard.onAbility2(target);
	}
}
