/*
 * Card for Ryze's fourth ability targeting all allies, with cost text "5", costsGold false, and
 * name and description from slot 4 of the ChampionCard.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionRyzeAbility4 extends BaseCard
{
	public EventChampionRyzeAbility4(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_ryze_a4"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName4.c());
		cardCostText.a("5");
		cardDescription.a(championCard.abilityDescription4.c());
		
		targetsAllAllies = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer)
	{
		// Calls onAbility4 with no target, as fits targetsAllAllies, since no single ally is
		// chosen.
		championCard.onAbility4();
	}
}
