/*
 * Event card costing 15 gold that adds ModifierMR33 to one allied champion and then runs the base
 * EventCard play step. It mirrors BuySomeArmor and differs only in texture, text key, and modifier
 * name.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class BuySomeMR extends EventCard {
public BuySomeMR(GameController in) {
super(in);

// The texture key is "event_card_negatron", not one derived from the class name, so it must match
// the getTextureRegion call below.
if (!in.textureRegistry.hasTexture("event_card_negatron"))
in.textureRegistry.loadTextureRegion("event_card_negatron", "gfx/eventcards/event_card_negatron.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_negatron"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("15");

targetsSingleAlly = true;

setupGameCard();
}
@Override
public void onPlay(boolean player, ChampionCard c) {
c.addModifier("ModifierMR33");
super.onPlay(player, c);
}
}
