/*
 * Event card costing 10 gold that heals one allied champion by a flat 5. It plays cookie.ogg first
 * if the sound loaded. The constructor builds the art, localized text, targeting flag and sound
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

public class Cookie extends EventCard {
public Cookie(GameController in) {
super(in);

if (!in.textureRegistry.hasTexture("event_card_cookie"))
in.textureRegistry.loadTextureRegion("event_card_cookie", "gfx/eventcards/event_card_cookie.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_cookie"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("10");

targetsSingleAlly = true;

try {
// With File.separator "/", the path becomes dataPath + "/sounds/events/cookie.ogg"; any
// IOException leaves the card silent.
playSound = org.andengine.audio.sound.SoundFactory.createSoundFromPath(in.gameActivity.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "events" + File.separator + "cookie.ogg");
}
catch (IOException e) {
}

setupGameCard();
}
@Override
public void onPlay(boolean player, ChampionCard c) {
if (this.playSound != null) this.playSound.play();

// A flat 5.0 heal; the Heal card passes 10.0 for a cost of 15.
c.healBy(5.0F);

super.onPlay(player, c);
}
}
