/*
 * Event card costing 10 gold that gives one allied champion ModifierDealsDoubleDamage at once. It
 * plays redbuff.ogg first if that sound loaded. The sound name differs from the card's class and
 * texture names.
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

public class CounterJungle extends EventCard {
public CounterJungle(GameController in) {
super(in);

// This texture key omits the "card" segment the other cards use; the key, the asset path and the
// getTextureRegion call below all use the same form and must stay matched.
if (!in.textureRegistry.hasTexture("event_counter_jungle"))
in.textureRegistry.loadTextureRegion("event_counter_jungle", "gfx/eventcards/event_counter_jungle.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_counter_jungle"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("10");

targetsSingleAlly = true;

try {
playSound = org.andengine.audio.sound.SoundFactory.createSoundFromPath(in.gameActivity.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "events" + File.separator + "redbuff.ogg");
}
catch (IOException e) {
}

setupGameCard();
}
@Override
public void onPlay(boolean player, ChampionCard c) {
if (this.playSound != null) this.playSound.play();

// The modifier is added directly to one target, whereas BaronNashor queues the same modifier with
// argument 2 for a whole side.
c.addModifier("ModifierDealsDoubleDamage");
super.onPlay(player, c);
}

}
