/*
 * Card for Olaf's first ability: name and description are read from ability slot 1 of the
 * ChampionCard, the cost text is "3", costsGold is false and a single enemy is targeted.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionOlafAbility1 extends BaseCard
{
	public EventChampionOlafAbility1(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_olaf_a1"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName1.c());
		cardCostText.a("3");
		cardDescription.a(championCard.abilityDescription1.c());
		
		targetsSingleEnemy = true;
		
		setupGameCard();
	}
	
	/**
	 * This target-taking overload is overridden because targetsSingleEnemy is set, and it forwards
	 * the target to onAbility1.
	 */
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		championCard.onAbility1(target);
	}
}
