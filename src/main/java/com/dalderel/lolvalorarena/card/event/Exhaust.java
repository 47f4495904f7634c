/*
 * Event card costing 10 gold that puts ModifierSlowed on one enemy champion. It plays exhaust.ogg
 * first when the sound loaded. The constructor sets the art, text, cost and single-enemy flag
 * before setupGameCard.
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

public class Exhaust extends EventCard {
public Exhaust(GameController in) {
super(in);

if (!in.textureRegistry.hasTexture("event_card_exhaust"))
in.textureRegistry.loadTextureRegion("event_card_exhaust", "gfx/eventcards/event_card_exhaust.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_exhaust"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("10");

// Each card here sets exactly one targets flag, and this one marks the card as aimed at a single
// enemy.
targetsSingleEnemy = true;

// The exception is swallowed, so a missing exhaust.ogg leaves playSound unset; onPlay checks it
// for null before playing.
try {
playSound = org.andengine.audio.sound.SoundFactory.createSoundFromPath(in.gameActivity.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "events" + File.separator + "exhaust.ogg");
}
catch (IOException e) {
}

setupGameCard();
}
@Override
public void onPlay(boolean player, ChampionCard c) {
// The sound plays before the modifier is applied and before the base onPlay runs.
if (this.playSound != null) this.playSound.play();

c.addModifier("ModifierSlowed");
super.onPlay(player, c);
}
}
