/*
 * Event card costing 10 gold that adds ModifierHealBasicAttack to one allied champion and then
 * runs the base EventCard play step. It loads no sound, so nothing plays when it is used.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class Bloodthirster extends EventCard {
public Bloodthirster(GameController in) {
super(in);

// Loads the texture only when the key is absent, so repeated instances share one registered
// region.
if (!in.textureRegistry.hasTexture("event_card_bloodthirster"))
in.textureRegistry.loadTextureRegion("event_card_bloodthirster", "gfx/eventcards/event_card_bloodthirster.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_bloodthirster"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("10");

targetsSingleAlly = true;

setupGameCard();
}
@Override
public void onPlay(boolean player, ChampionCard c) {
// The modifier is attached before super.onPlay, in the same order as the other single-target cards
// here.
c.addModifier("ModifierHealBasicAttack");
super.onPlay(player, c);
}
}
