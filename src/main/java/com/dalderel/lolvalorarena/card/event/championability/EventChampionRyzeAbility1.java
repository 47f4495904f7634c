/*
 * Card for Ryze's first ability with cost text "3", costsGold false, and name and description from
 * slot 1 of the ChampionCard; it targets one enemy.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionRyzeAbility1 extends BaseCard
{
	public EventChampionRyzeAbility1(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_ryze_a1"), gameController.engine);
		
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
		// The enemy chosen for this card is forwarded unchanged to onAbility1 of the champion that
		// owns it.
		championCard.onAbility1(target);
	}
}
