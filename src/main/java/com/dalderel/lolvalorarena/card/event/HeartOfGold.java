/*
 * Event card costing 10 gold that acts on the player's whole side. Every champion on that side
 * whose isDeadFor is 0 gets Modifier3GoldNextTurn queued, and then the base team-wide onPlay runs.
 * It loads no sound.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class HeartOfGold extends EventCard{
public HeartOfGold(GameController in) {
super(in);

if (!in.textureRegistry.hasTexture("event_card_heart_of_gold"))
in.textureRegistry.loadTextureRegion("event_card_heart_of_gold", "gfx/eventcards/event_card_heart_of_gold.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_heart_of_gold"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("10");

// Marks the card as team-wide, which matches the one-argument onPlay(boolean) override below.
targetsAllAllies = true;

setupGameCard();
}
@Override
public void onPlay(boolean player) { // queue 3 gold next turn for every living ally
// true selects playerChampions and false selects enemyChampions, so the caller's side decides who
// benefits.
if (player) {
for (ChampionCard c : cardHelper.gameActivity.playerChampions) {
// The one-argument queueModifier is used here, unlike the two-argument call in BaronNashor.
if (c.isDeadFor == 0)
c.queueModifier("Modifier3GoldNextTurn");
}
}
else {
for (ChampionCard c : cardHelper.gameActivity.enemyChampions) {
if (c.isDeadFor == 0)
c.queueModifier("Modifier3GoldNextTurn");
}
}

super.onPlay(player);
}
}
