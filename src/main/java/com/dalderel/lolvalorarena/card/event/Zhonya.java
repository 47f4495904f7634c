/*
 * Gold-costing event card for one allied champion that plays a zhonya sound and queues
 * ModifierZhonya with value 1 on the target. The constructor reuses or loads the event_zhonya
 * texture, fetches localized texts from class-name keys, and tries to load the sound from the data
 * path.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import java.io.File;
import java.io.IOException;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.c.f.d;

public class Zhonya extends EventCard {
	public Zhonya(GameController  gameController) {
		super(gameController);
		if (!gameController.textureRegistry.hasTexture("event_zhonya"))
			gameController.textureRegistry.loadTextureRegion("event_zhonya", "gfx/eventcards/event_zhonya.png", 64, 64);
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("event_zhonya"), gameController.engine);
		costsGold = true;
		this.cardName.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Name")));
		this.cardDescription.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Desc")));		this.cardCostText.a("15");
		this.targetsSingleAlly = true;
		// The sound path is GameState.dataPath followed by sounds, events and zhonya.ogg, joined
		// with File.separator.
		try {
			// A load failure is swallowed; onPlay then plays no sound.
			this.playSound = SoundFactory.createSoundFromPath(gameController.gameActivity.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "events" + File.separator + "zhonya.ogg");
		} catch (final IOException e) {}

		this.setupGameCard();
	}

	@Override
	public void onPlay(boolean ally, ChampionCard card) {
		// The sound starts before the modifier is queued and before the base play handling runs.
		if (this.playSound != null) this.playSound.play();
		// The modifier is queued rather than added directly, with argument 1.
		card.queueModifier("ModifierZhonya", 1);
		super.onPlay(ally, card);
	}
}
