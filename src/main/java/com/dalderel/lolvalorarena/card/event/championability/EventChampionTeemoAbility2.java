/*
 * Card for Teemo's second ability that targets all allies, with cost text "2", costsGold false,
 * and name and description from slot 2 of the ChampionCard.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionTeemoAbility2 extends BaseCard
{
	public EventChampionTeemoAbility2(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_teemo_a2"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName2.c());
		cardCostText.a("2");
		cardDescription.a(championCard.abilityDescription2.c());
		
		targetsAllAllies = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer)
	{
		// Delegates to onAbility2 with no target, as fits targetsAllAllies.
		championCard.onAbility2();
	}
}
