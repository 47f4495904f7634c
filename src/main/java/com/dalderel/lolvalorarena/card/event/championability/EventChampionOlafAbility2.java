/*
 * Card for Olaf's second ability, built from ability slot 2 of the owning ChampionCard with cost
 * text "2" and costsGold false.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionOlafAbility2 extends BaseCard
{
	public EventChampionOlafAbility2(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_olaf_a2"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName2.c());
		cardCostText.a("2");
		cardDescription.a(championCard.abilityDescription2.c());
		
		// No targeting flag is set before setupGameCard, and onPlay accordingly takes no target.
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer)
	{
		championCard.onAbility2();
	}
}
