/*
 * Card for Teemo's fourth ability; like the third, it targets one enemy with cost text "4", and
 * its name and description come from slot 4 of the ChampionCard, with costsGold false.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionTeemoAbility4 extends BaseCard
{
	public EventChampionTeemoAbility4(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_teemo_a4"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName4.c());
		cardCostText.a("4");
		cardDescription.a(championCard.abilityDescription4.c());
		
		targetsSingleEnemy = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		// Unlike the all-target fourth abilities, onAbility4 here receives the chosen enemy.
		championCard.onAbility4(target);
	}
}
