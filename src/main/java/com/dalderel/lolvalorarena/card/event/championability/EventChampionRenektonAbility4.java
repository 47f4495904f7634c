/*
 * Card for Renekton's fourth ability, filled from slot 4 of the owning ChampionCard with cost text
 * "0" and costsGold false; no targeting flag is set.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionRenektonAbility4 extends BaseCard
{
	public EventChampionRenektonAbility4(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_renekton_a4"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName4.c());
		cardCostText.a("0");
		cardDescription.a(championCard.abilityDescription4.c());
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer)
	{
		// Delegates straight to the champion's onAbility4 without any target.
		championCard.onAbility4();
	}
}
