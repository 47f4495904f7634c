/*
 * Card for Teemo's third ability with cost text "4", costsGold false, single-enemy targeting, and
 * name and description from slot 3 of the ChampionCard.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionTeemoAbility3 extends BaseCard
{
	public EventChampionTeemoAbility3(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_teemo_a3"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName3.c());
		cardCostText.a("4");
		cardDescription.a(championCard.abilityDescription3.c());
		
		targetsSingleEnemy = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		// The one enemy picked for this card is forwarded to the champion's onAbility3.
		championCard.onAbility3(target);
	}
}
