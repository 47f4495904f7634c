/*
 * Builds the card for the champion's fourth ability, with cost text 6, costsGold cleared and the
 * all-enemies flag; playing it logs under the tag "lol" and then calls the untargeted onAbility4.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionAsheAbility4 extends BaseCard {

	public EventChampionAsheAbility4(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_ashe_a4"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName4.c());
		cardCostText.a("6");
		cardDescription.a(championCard.abilityDescription4.c());
		targetsAllEnemies = true;
		// setupGameCard runs last, once every field this constructor sets has been assigned.
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer) {
		Log.v("lol", "ashe a4 onplay");
		championCard.onAbility4();
	}

}
