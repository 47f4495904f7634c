/*
 * Builds the card for the champion's third ability, with cost text 3 and costsGold cleared; unlike
 * the sibling cards it sets no targeting flag, and playing it calls the untargeted onAbility3.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionAnnieAbility3 extends BaseCard {

	public EventChampionAnnieAbility3(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_annie_a3"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName3.c());
		cardCostText.a("3");
		cardDescription.a(championCard.abilityDescription3.c());
		setupGameCard();
	}
	
	/**
	 * With no target to pass, the one-argument onPlay is the one overridden.
	 */
	@Override
	public void onPlay(boolean playedByPlayer) {		
		championCard.onAbility3();
	}

}
