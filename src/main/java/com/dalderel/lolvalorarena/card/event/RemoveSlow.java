/*
 * Gold-costing event card for one allied champion that removes ModifierSlowed from it.
 * canBePlayedOnThisDefender reports a champion as eligible only while it carries ModifierSlowed.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class RemoveSlow extends EventCard {
	public RemoveSlow(GameController gameController) {
		super(gameController);
		if (!gameController.textureRegistry.hasTexture("event_card_remove_slow"))
			gameController.textureRegistry.loadTextureRegion("event_card_remove_slow", "gfx/eventcards/event_card_remove_slow.png", 64, 64);
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("event_card_remove_slow"),gameController.engine);
		costsGold = true;
		this.cardName.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Name")));
		// The cost is given as the display string 10, not as a number.
		this.cardDescription.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Desc")));	this.cardCostText.a("10");
		this.targetsSingleAlly = true;
		this.setupGameCard();
	}

	@Override
	public void onPlay(boolean ally, ChampionCard card) {
		// The modifier is removed before the base play handling in super.onPlay runs.
		card.removeModifier("ModifierSlowed");
		super.onPlay(ally ,card);
	}

	@Override
	public boolean canBePlayedOnThisDefender(ChampionCard champion) {
		// Returns false for any champion without ModifierSlowed, for example an ally whose slow
		// was already removed.
		return champion.hasModifier("ModifierSlowed");
	}
}
