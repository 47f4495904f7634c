/*
 * Card for Renekton's third ability: name and description from slot 3 of the ChampionCard, cost
 * text "0", costsGold false, and every enemy as target.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionRenektonAbility3 extends BaseCard
{
	public EventChampionRenektonAbility3(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_renekton_a3"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName3.c());
		cardCostText.a("0");
		cardDescription.a(championCard.abilityDescription3.c());
		
		// With targetsAllEnemies set, onPlay overrides the form without a target and calls
		// onAbility3 with no arguments.
		targetsAllEnemies = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer)
	{
		championCard.onAbility3();
	}
}
