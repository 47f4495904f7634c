/*
 * Builds the card for the champion's fourth ability, with cost text 6, costsGold cleared and the
 * all-enemies flag; playing it calls the champion's untargeted onAbility4.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionAnnieAbility4 extends BaseCard {

	public EventChampionAnnieAbility4(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_annie_a4"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName4.c());
		cardCostText.a("6");
		cardDescription.a(championCard.abilityDescription4.c());
		targetsAllEnemies = true;
		// setupGameCard is called only after the image, texts and targeting flag have been set.
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer) {		
		championCard.onAbility4();
	}

}
