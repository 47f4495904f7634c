/*
 * Builds the card for the champion's second ability, with cost text 4, costsGold cleared and the
 * all-enemies flag; playing it logs under the tag "lol" and then calls the untargeted onAbility2.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionAsheAbility2 extends BaseCard {

	public EventChampionAsheAbility2(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_ashe_a2"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName2.c());
		cardCostText.a("4");
		cardDescription.a(championCard.abilityDescription2.c());
		targetsAllEnemies = true;
		setupGameCard();
	}
	
	/**
	 * Overrides the one-argument onPlay because the all-enemies flag means no single target is
	 * chosen.
	 */
	@Override
	public void onPlay(boolean playedByPlayer) {		
		Log.v("lol", "ashe a2 onplay");
		championCard.onAbility2();
	}

}
