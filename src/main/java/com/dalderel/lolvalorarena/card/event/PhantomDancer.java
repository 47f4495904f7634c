/*
 * Gold-costing event card played on one allied champion. The constructor loads or reuses its image
 * and fetches localized texts. onPlay queues ModifierAnotherBasicAttackNextTurn with value 2 on
 * that champion, then the base EventCard play logic runs.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class PhantomDancer extends EventCard {
	public PhantomDancer(GameController gameController) {
		super(gameController);
		// The image is loaded only when the registry lacks this key; later instances reuse the
		// stored region.
		if (!gameController.textureRegistry.hasTexture("event_card_phantom_dancer"))
			gameController.textureRegistry.loadTextureRegion("event_card_phantom_dancer", "gfx/eventcards/event_card_phantom_dancer.png", 64, 64);
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("event_card_phantom_dancer"),gameController.engine);
		costsGold = true;
		// The resource key is built from the class name, here EventPhantomDancerName, so renaming
		// the class changes which string is looked up.
		this.cardName.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Name")));
		this.cardDescription.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Desc")));
		this.cardCostText.a("15");
		this.targetsSingleAlly = true;
		this.setupGameCard();
	}

	@Override
	public void onPlay(boolean ally, ChampionCard card) {
		card.queueModifier("ModifierAnotherBasicAttackNextTurn", 2);
		super.onPlay(ally,card);
	}
}
