/*
 * Card for Renekton's first ability, taking name and description from slot 1 of the ChampionCard,
 * with cost text "0" and costsGold false.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionRenektonAbility1 extends BaseCard
{
	public EventChampionRenektonAbility1(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_renekton_a1"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName1.c());
		cardCostText.a("0");
		cardDescription.a(championCard.abilityDescription1.c());
		
		// All enemies are targeted, so the no-target onPlay overload is the one overridden and no
		// ChampionCard reaches onAbility1.
		targetsAllEnemies = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer)
	{
		championCard.onAbility1();
	}
}
