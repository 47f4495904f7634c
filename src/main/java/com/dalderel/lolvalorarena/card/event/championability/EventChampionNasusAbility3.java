/*
 * Builds the card for Nasus's third ability: the constructor takes name and description from the
 * owning ChampionCard, gives the cost text "4", sets costsGold to false and marks a single enemy
 * as target, then calls setupGameCard last.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionNasusAbility3 extends BaseCard
{
	public EventChampionNasusAbility3(GameController gameController, ChampionCard championCard)
	{
		super(gameController, championCard);
		
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_nasus_a3"), gameController.engine);
		
		costsGold = false;
		
		cardName.a(championCard.abilityName3.c());
		cardCostText.a("4");
		cardDescription.a(championCard.abilityDescription3.c());
		
		// With targetsSingleEnemy set, onPlay overrides the overload that receives the chosen
		// ChampionCard.
		targetsSingleEnemy = true;
		
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard target)
	{
		championCard.onAbility3(target);
	}
}
