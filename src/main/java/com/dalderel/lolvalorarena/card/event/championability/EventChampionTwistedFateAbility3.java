/*
 * Card for Twisted Fate's third ability with cost text "2", costsGold false, one enemy as target,
 * and name and description from slot 3 of the owning ChampionCard.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionTwistedFateAbility3 extends BaseCard
{
	public EventChampionTwistedFateAbility3(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_twisted_fate_a3"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName3.c());
		cardCostText.a("2");
		cardDescription.a(championCard.abilityDescription3.c());
		
		targetsSingleEnemy = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		// The selected enemy goes unchanged to the champion's onAbility3 through this
		// target-taking overload.
		championCard.onAbility3(target);
	}
}
