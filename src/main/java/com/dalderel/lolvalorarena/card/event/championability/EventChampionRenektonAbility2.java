/*
 * Card for Renekton's second ability with cost text "0", costsGold false, name and description
 * from slot 2 of the owning ChampionCard, and no targeting flag.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionRenektonAbility2 extends BaseCard
{
	public EventChampionRenektonAbility2(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_renekton_a2"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName2.c());
		cardCostText.a("0");
		cardDescription.a(championCard.abilityDescription2.c());
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer)
	{
		// Playing the card simply calls the champion's onAbility2; no target is involved.
		championCard.onAbility2();
	}
}
