/*
 * Gold-costing event card with cost 20, played on one ally. onPlay adds ModifierMustBeTargeted to
 * that champion and then runs the EventCard play logic. The constructor loads the texture only if
 * the registry lacks it and pulls its texts from resources keyed by the class name.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class Taunt extends EventCard {
	public Taunt(GameController gameController) {
		super(gameController);

		if (!gameController.textureRegistry.hasTexture("event_card_taunt"))
			gameController.textureRegistry.loadTextureRegion("event_card_taunt", "gfx/eventcards/event_card_taunt.png", 64, 64);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("event_card_taunt"),
				gameController.engine);

		costsGold = true;
		// The keys resolve to EventTauntName and EventTauntDesc, so the class name must match the
		// resource entries.
		this.cardName.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Name")));
		this.cardDescription.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Desc")));		this.cardCostText.a("20");
		this.targetsSingleAlly = true;
		this.setupGameCard();
	}

	@Override
	public void onPlay(boolean ally, ChampionCard card) {
		card.addModifier("ModifierMustBeTargeted");
		super.onPlay(ally, card);
	}
}
