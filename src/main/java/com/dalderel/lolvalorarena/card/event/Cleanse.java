/*
 * Event card costing 15 gold that strips every modifier from one allied champion.
 * canBePlayedOnThisDefender rejects targets that carry none. onPlay plays the cleanse sound if it
 * loaded, fires each modifier's removal hook, clears the collection, and then resets the
 * champion's pending basic attacks.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.modifier.Modifier;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import org.andengine.c.f.d;

public class Cleanse extends EventCard {
public Cleanse(GameController in) {
super(in);

if (!in.textureRegistry.hasTexture("event_card_cleanse"))
in.textureRegistry.loadTextureRegion("event_card_cleanse", "gfx/eventcards/event_card_cleanse.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_cleanse"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("15");

targetsSingleAlly = true;

// A failed sound load is ignored; onPlay tests playSound for null.
try {
playSound = org.andengine.audio.sound.SoundFactory.createSoundFromPath(in.gameActivity.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "events" + File.separator + "cleanse.ogg");
}
catch (IOException e) {
}

setupGameCard();
}
/**
 * A target qualifies only if it carries at least one modifier, so with zero modifiers the card
 * cannot be played on it.
 */
@Override
public boolean canBePlayedOnThisDefender(ChampionCard c) {
return c.modifiers.size() != 0;
}
@Override
public void onPlay(boolean player, ChampionCard c) {
if (this.playSound != null) this.playSound.play();

// Modifiers are read through keys(), so the Modifier objects are the keys. Each removal hook runs
// before clearModifiers, because after clearing there would be nothing left to enumerate.
for (Enumeration<Modifier> e = c.modifiers.keys(); e.hasMoreElements();) {
e.nextElement().onRemoveThisModifierProc();
}
c.clearModifiers();

// waitingBasicAttacks is overwritten with the stored waitingBasicAttacksIfCleanse value rather
// than adjusted from its current count.
c.waitingBasicAttacks = c.waitingBasicAttacksIfCleanse;

super.onPlay(player, c);
}
}
