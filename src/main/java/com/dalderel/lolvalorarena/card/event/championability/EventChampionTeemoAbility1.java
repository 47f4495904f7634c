/*
 * Card for Teemo's first ability: cost text "3", costsGold false, name and description from slot 1
 * of the owning ChampionCard, and a single enemy as target.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionTeemoAbility1 extends BaseCard
{
	public EventChampionTeemoAbility1(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_teemo_a1"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName1.c());
		cardCostText.a("3");
		cardDescription.a(championCard.abilityDescription1.c());
		
		targetsSingleEnemy = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		// This overload is used because targetsSingleEnemy is set; the selected enemy is passed
		// unchanged to onAbility1.
		championCard.onAbility1(target);
	}
}
