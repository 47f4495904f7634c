/*
 * Builds the card that plays the first ability of the given champion card: it shows that ability's
 * name and description, a cost text of 2 and costsGold cleared, and playing it hands the chosen
 * enemy to the champion.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionAhriAbility1 extends BaseCard {

	public EventChampionAhriAbility1(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_ahri_a1"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName1.c());
		cardCostText.a("2");
		cardDescription.a(championCard.abilityDescription1.c());
		targetsSingleEnemy = true;
		setupGameCard();
	}
	
	/**
	 * Overrides the targeted form of onPlay to match targetsSingleEnemy; the ability's effect
	 * itself lives in the champion's onAbility1.
	 */
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard targetChampion) {		
		championCard.onAbility1(targetChampion);
	}

}
