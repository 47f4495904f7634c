/*
 * Event card costing 30 gold that acts on the whole side of whoever plays it. Each champion on
 * that side whose isDeadFor is 0 gets ModifierDealsDoubleDamage queued with argument 2. The baron
 * sound plays first if it loaded. The constructor prepares the art, localized text and sound
 * before it calls setupGameCard.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import java.io.File;
import java.io.IOException;

import org.andengine.c.f.d;

public class BaronNashor extends EventCard {
public BaronNashor(GameController in) {
super(in);

if (!in.textureRegistry.hasTexture("event_card_baron"))
in.textureRegistry.loadTextureRegion("event_card_baron", "gfx/eventcards/event_card_baron.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_baron"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("30");

targetsAllAllies = true;

// An IOException while loading the sound is swallowed, so the card is still built; onPlay checks
// playSound for null before playing it.
try {
playSound = org.andengine.audio.sound.SoundFactory.createSoundFromPath(in.gameActivity.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "events" + File.separator + "baronnashor.ogg");
}
catch (IOException e) {
}

setupGameCard();
}
@Override
public void onPlay(boolean player) {
if (this.playSound != null) this.playSound.play();

// player picks the side: true walks playerChampions and false walks enemyChampions.
if (player) {
for (ChampionCard c : cardHelper.gameActivity.playerChampions) {
// Champions with a nonzero isDeadFor are skipped, and the modifier is queued rather than added at
// once.
if (c.isDeadFor == 0)
c.queueModifier("ModifierDealsDoubleDamage", 2);
}
}
else {
for (ChampionCard c : cardHelper.gameActivity.enemyChampions) {
if (c.isDeadFor == 0)
c.queueModifier("ModifierDealsDoubleDamage", 2);
}
}

super.onPlay(player);
}
}
