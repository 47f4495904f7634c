/*
 * Card for Ryze's second ability: name and description from slot 2 of the ChampionCard, cost text
 * "3", costsGold false, and single-enemy targeting.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionRyzeAbility2 extends BaseCard
{
	public EventChampionRyzeAbility2(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_ryze_a2"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName2.c());
		cardCostText.a("3");
		cardDescription.a(championCard.abilityDescription2.c());
		
		targetsSingleEnemy = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		// Uses the target-taking onPlay because targetsSingleEnemy is set, and passes that target
		// to onAbility2.
		championCard.onAbility2(target);
	}
}
