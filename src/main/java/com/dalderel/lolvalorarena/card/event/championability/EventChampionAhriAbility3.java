/*
 * Builds the card for the champion's third ability, with cost text 3, costsGold cleared and a
 * single enemy target; playing it passes that enemy to the champion's onAbility3.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionAhriAbility3 extends BaseCard {

	public EventChampionAhriAbility3(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_ahri_a3"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName3.c());
		cardCostText.a("3");
		cardDescription.a(championCard.abilityDescription3.c());
		targetsSingleEnemy = true;
		// setupGameCard runs last, after the image, texts and targeting flag on this card have all
		// been assigned.
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard targetChampion) {		
		championCard.onAbility3(targetChampion);
	}

}
