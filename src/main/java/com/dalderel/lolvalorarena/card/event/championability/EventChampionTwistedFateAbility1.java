/*
 * Card for Twisted Fate's first ability, targeting all enemies with cost text "3", costsGold
 * false, and name and description from slot 1 of the ChampionCard.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionTwistedFateAbility1 extends BaseCard
{
	public EventChampionTwistedFateAbility1(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_twisted_fate_a1"), gameController.engine);
		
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
		// onAbility1 is called with no target because the card targets all enemies.
		championCard.onAbility1();
	}
}
