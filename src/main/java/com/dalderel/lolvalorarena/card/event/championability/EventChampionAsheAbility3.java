/*
 * Builds the card for the champion's third ability, with cost text 4 and costsGold cleared, but
 * with no targeting flag set; playing it logs a verbose line and then calls the untargeted
 * onAbility3.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionAsheAbility3 extends BaseCard {

	public EventChampionAsheAbility3(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_ashe_a3"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName3.c());
		cardCostText.a("4");
		cardDescription.a(championCard.abilityDescription3.c());
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer) {
		// The log is written first, ahead of the champion's effect.
		Log.v("lol", "ashe a3 onplay");
		championCard.onAbility3();
	}

}
