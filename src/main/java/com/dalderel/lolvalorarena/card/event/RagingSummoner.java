/*
 * Gold-costing event card aimed at a single enemy champion. The constructor loads or reuses the
 * image and localized texts. onPlay adds ModifierStunned to the chosen enemy, then hands off to
 * EventCard.onPlay.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class RagingSummoner extends EventCard {
	public RagingSummoner(GameController gameController) {
		super(gameController);
		if (!gameController.textureRegistry.hasTexture("event_card_raging_summoner"))
			gameController.textureRegistry.loadTextureRegion("event_card_raging_summoner", "gfx/eventcards/event_card_raging_summoner.png", 64, 64);
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("event_card_raging_summoner"),gameController.engine);
		costsGold = true;
		// Resource keys come from the simple class name, giving EventRagingSummonerName and
		// EventRagingSummonerDesc here.
		this.cardName.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Name")));
		this.cardDescription.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Desc")));
		this.cardCostText.a("15");
		this.targetsSingleEnemy = true;
		this.setupGameCard();
	}

	@Override
	public void onPlay(boolean ally, ChampionCard card) {
		// This card uses addModifier rather than queueModifier, so no numeric argument is passed.
		card.addModifier("ModifierStunned");
		super.onPlay(ally, card);
	}
}
