/*
 * Card for Twisted Fate's second ability: a single enemy is targeted, the cost text is "2",
 * costsGold is false, and name and description come from slot 2 of the ChampionCard.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionTwistedFateAbility2 extends BaseCard
{
	public EventChampionTwistedFateAbility2(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_twisted_fate_a2"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName2.c());
		cardCostText.a("2");
		cardDescription.a(championCard.abilityDescription2.c());
		
		// Setting targetsSingleEnemy is what pairs this card with the target-taking onPlay below.
		targetsSingleEnemy = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		// Hands the chosen enemy to onAbility2 unchanged.
		championCard.onAbility2(target);
	}
}
