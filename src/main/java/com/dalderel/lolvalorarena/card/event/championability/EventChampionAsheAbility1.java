/*
 * Builds the card for the champion's first ability, with cost text 2, costsGold cleared and a
 * single enemy target; playing it writes a verbose log line and then forwards the enemy to
 * onAbility1.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionAsheAbility1 extends BaseCard {

	public EventChampionAsheAbility1(GameController game, ChampionCard championCard) {
		super(game,championCard);
		cardImage = new d(-115, -165, 128, 128, game.textureRegistry.getTextureRegion("champion_ashe_a1"), game.engine);
		costsGold = false;
		cardName.a(championCard.abilityName1.c());
		cardCostText.a("2");
		cardDescription.a(championCard.abilityDescription1.c());
		targetsSingleEnemy = true;
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedByPlayer, ChampionCard targetChampion) {
		// The log line is written before the ability runs, so it appears even if onAbility1
		// throws.
		Log.v("lol", "ashe a1 onplay");
		championCard.onAbility1(targetChampion);
	}

}
