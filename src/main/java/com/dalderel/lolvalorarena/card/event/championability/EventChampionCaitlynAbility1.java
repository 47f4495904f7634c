/*
 * Builds the card for the champion's first ability, with cost text 3, costsGold cleared and the
 * all-enemies flag; playing it calls the champion's untargeted onAbility1 rather than a targeted
 * form.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionCaitlynAbility1 extends BaseCard {

	public EventChampionCaitlynAbility1(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_caitlyn_a1"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName1.c());
		cardCostText.a("3");
		cardDescription.a(championCard.abilityDescription1.c());
		targetsAllEnemies = true;
		setupGameCard();
	}
	
	/**
	 * Overrides the one-argument onPlay because this card names no single target.
	 */
	@Override
	public void onPlay(boolean playedByPlayer) {		
		championCard.onAbility1();
	}

}
