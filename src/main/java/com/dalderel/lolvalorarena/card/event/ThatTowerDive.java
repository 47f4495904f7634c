/*
 * Gold-costing event card that plays a turret sound and calls onAttackedByAbility with 3 and the
 * card itself on up to two enemy champions. When cardHelper.eventNames is null, it chooses
 * targetable enemies at random and stores their class names in cardHelper.championNames. Otherwise
 * it resolves the names in eventNames through findChampion and then clears that field.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.c.f.d;

public class ThatTowerDive extends EventCard {
	public ThatTowerDive(GameController gameController) {
		super(gameController);
		if (!gameController.textureRegistry.hasTexture("event_card_that_tower_dive"))
			gameController.textureRegistry.loadTextureRegion("event_card_that_tower_dive", "gfx/eventcards/event_card_that_tower_dive.png", 64, 64);
		cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("event_card_that_tower_dive"),
				gameController.engine);
		costsGold = true;
		this.cardName.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Name")));
		this.cardDescription.a(gameController.gameActivity.getResources().getString(AppUtils.getStringId(gameController.gameActivity, "Event" + this.getClass().getSimpleName() + "Desc")));		this.cardCostText.a("15");
		this.targetsAllEnemies = true;
		try {
			// A failed load is swallowed, leaving playSound unset; onPlay then plays no sound.
			this.playSound = SoundFactory.createSoundFromPath(gameController.gameActivity.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "events" + File.separator + "turret.ogg");
		} catch (final IOException e) {}

		this.setupGameCard();
	}

	@Override
	public void onPlay(boolean ally) {
		if (this.playSound != null) this.playSound.play();
		if(this.cardHelper.eventNames == null) {
			// Pick up to two random targets and record their names
			final ArrayList<ChampionCard> aliveCards = new ArrayList<ChampionCard>(this.cardHelper.gameActivity.enemyChampions);
			this.cardHelper.removeUntargetable(aliveCards);

			// Shuffling and then trimming from the front keeps a random pair: five enemies with
			// one untargetable leave four, and two removals at index 0 leave the last two. With
			// fewer than three targetable enemies, nothing is removed.
			Collections.shuffle(aliveCards);
			while(aliveCards.size() > 2)
				aliveCards.remove(0);

			final ArrayList<String> cardNames = new ArrayList<String>();
			for(final ChampionCard card : aliveCards)
				cardNames.add(card.getClass().getSimpleName());
			this.cardHelper.championNames = cardNames.toArray(new String[cardNames.size()]);

			// The size checks skip the second call when only one enemy survived filtering, and
			// skip both when none did.
			if(aliveCards.size() >= 1 && aliveCards.get(0) != null)
				aliveCards.get(0).onAttackedByAbility(3, this);
			if(aliveCards.size() >= 2 && aliveCards.get(1) != null)
				aliveCards.get(1).onAttackedByAbility(3, this);
		} else {
			// Apply to the targets whose names were already given
			final String[] cardNames = Arrays.copyOf(this.cardHelper.eventNames, this.cardHelper.eventNames.length);
			// Only the first two names are used, even if more were given.
			if(cardNames.length >= 1)
				this.cardHelper.gameActivity.findChampion(cardNames[0], false).onAttackedByAbility(3, this);
			if(cardNames.length >= 2)
				this.cardHelper.gameActivity.findChampion(cardNames[1], false).onAttackedByAbility(3, this);
			// Reset so the next play without supplied names falls back to random picking.
			this.cardHelper.eventNames = null;
		}
		super.onPlay(ally);
	}
}
