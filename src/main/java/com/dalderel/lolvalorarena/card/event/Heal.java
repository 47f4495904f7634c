/*
 * Event card costing 15 gold that heals one allied champion by a flat 10 and plays heal.ogg first
 * if it loaded. Apart from the amount, cost, sound and texture, it is built the same way as
 * Cookie.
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

public class Heal extends EventCard {
public Heal(GameController in) {
super(in);

if (!in.textureRegistry.hasTexture("event_card_heal"))
in.textureRegistry.loadTextureRegion("event_card_heal", "gfx/eventcards/event_card_heal.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_heal"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("15");

targetsSingleAlly = true;

// The path is dataPath joined with sounds, events and heal.ogg; if loading throws, the card is
// still built, just without sound.
try {
playSound = org.andengine.audio.sound.SoundFactory.createSoundFromPath(in.gameActivity.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "events" + File.separator + "heal.ogg");
}
catch (IOException e) {
}

setupGameCard();
}
@Override
public void onPlay(boolean player, ChampionCard c) {
if (this.playSound != null) this.playSound.play();

// A flat 10.0 heal, double Cookie's 5.0, for 5 more gold.
c.healBy(10.0F);

super.onPlay(player, c);
}
}
