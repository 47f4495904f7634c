/*
 * Event card costing 15 gold that queues ModifierAnotherBasicAttackNextTurn, with argument 2, on
 * one allied champion and then runs the base play step. It has no sound.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class FailedGank extends EventCard {
public FailedGank(GameController in) {
super(in);

if (!in.textureRegistry.hasTexture("event_card_failed_gank"))
in.textureRegistry.loadTextureRegion("event_card_failed_gank", "gfx/eventcards/event_card_failed_gank.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_failed_gank"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("15");

// Single-ally targeting means onPlay receives the chosen friendly champion as c.
targetsSingleAlly = true;

setupGameCard();
}
@Override
public void onPlay(boolean player, ChampionCard c) {
// The modifier is queued rather than added at once, using the same two-argument form as
// BaronNashor.
c.queueModifier("ModifierAnotherBasicAttackNextTurn", 2);
super.onPlay(player, c);
}
}
