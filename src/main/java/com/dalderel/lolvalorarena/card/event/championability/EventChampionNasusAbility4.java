/*
 * Wraps Nasus's fourth ability as a card whose name and description come from the owning
 * ChampionCard, with cost text "4", costsGold false and all allies as targets.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionNasusAbility4 extends BaseCard
{
	public EventChampionNasusAbility4(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_nasus_a4"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName4.c());
		cardCostText.a("4");
		cardDescription.a(championCard.abilityDescription4.c());
		
		targetsAllAllies = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer)
	{
		// No target is passed here; the champion's onAbility4 is called with no arguments.
		championCard.onAbility4();
	}
}
