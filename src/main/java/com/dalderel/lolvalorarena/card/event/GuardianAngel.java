/*
 * Event card costing 30 gold that adds ModifierGuardianAngel to one allied champion and then runs
 * the base EventCard play step. It loads no sound, and its construction order matches the other
 * cards: texture, art, text, cost, flag, then setupGameCard.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class GuardianAngel extends EventCard {
public GuardianAngel(GameController in) {
super(in);

// The texture is registered only on first use, so later instances reuse the cached region.
if (!in.textureRegistry.hasTexture("event_card_guardian_angel"))
in.textureRegistry.loadTextureRegion("event_card_guardian_angel", "gfx/eventcards/event_card_guardian_angel.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_guardian_angel"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("30");

targetsSingleAlly = true;

setupGameCard();
}
@Override
public void onPlay(boolean player, ChampionCard c) {
// The modifier is added before super.onPlay.
c.addModifier("ModifierGuardianAngel");
super.onPlay(player, c);
}
}
