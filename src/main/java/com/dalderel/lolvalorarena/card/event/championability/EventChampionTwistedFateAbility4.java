/*
 * Card for Twisted Fate's fourth ability, the highest cost here at cost text "6", with costsGold
 * false, single-enemy targeting, and name and description from slot 4 of the ChampionCard.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionTwistedFateAbility4 extends BaseCard
{
	public EventChampionTwistedFateAbility4(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_twisted_fate_a4"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName4.c());
		cardCostText.a("6");
		cardDescription.a(championCard.abilityDescription4.c());
		
		targetsSingleEnemy = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		// onAbility4 gets the chosen enemy as its only argument.
		championCard.onAbility4(target);
	}
}
