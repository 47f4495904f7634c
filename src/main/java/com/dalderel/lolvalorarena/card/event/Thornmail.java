/*
 * Gold-costing event card with cost 10 for one allied champion. onPlay adds ModifierReturnsDamage
 * to it before deferring to EventCard.onPlay.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class Thornmail extends EventCard {
	public Thornmail(GameController gameController) {
		super(gameController);
		// The registry check keeps repeated instances from loading the image under
		// event_card_thornmail again.
		if (!gameController.textureRegistry.hasTexture("event_card_thornmail"))
			gameController.textureRegistry.loadTextureRegion("event_card_thornmail", "gfx/eventcards/event_card_thornmail.png",
					64, 64);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("event_card_thornmail"),
				gameController.engine);
		costsGold = true;
		// The text lookups use EventThornmailName and EventThornmailDesc, derived from
		// getSimpleName(), so a renamed class would miss its strings.
		this.cardName.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Name")));
		this.cardDescription.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Desc")));		this.cardCostText.a("10");
		this.targetsSingleAlly = true;
		this.setupGameCard();
	}

	@Override
	public void onPlay(boolean ally, ChampionCard card) {
		// Applied with addModifier, which takes no numeric argument, unlike the queued modifiers
		// in PhantomDancer and Zhonya.
		card.addModifier("ModifierReturnsDamage");
		super.onPlay(ally, card);
	}
}
