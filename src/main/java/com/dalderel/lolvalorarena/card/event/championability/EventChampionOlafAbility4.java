/*
 * Card for Olaf's fourth ability: its name and description come from slot 4 of the owning
 * ChampionCard, the cost text is "3", costsGold is false, and no targeting flag is set.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionOlafAbility4 extends BaseCard
{
	public EventChampionOlafAbility4(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_olaf_a4"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName4.c());
		cardCostText.a("3");
		cardDescription.a(championCard.abilityDescription4.c());
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer)
	{
		// Calls onAbility4 with no target, which matches the card setting no targeting flag.
		championCard.onAbility4();
	}
}
