/*
 * Event card that stuns one enemy champion for 15 gold. onPlay adds ModifierStunned to the chosen
 * target and then passes control to EventCard.onPlay.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class AFK extends EventCard {
public AFK(GameController in) {
super(in);

// The texture is loaded only when no card has yet registered this key, so every AFK instance
// reuses one region.
if (!in.textureRegistry.hasTexture("event_card_afk"))
in.textureRegistry.loadTextureRegion("event_card_afk", "gfx/eventcards/event_card_afk.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_afk"), in.engine);

costsGold = true;
// The resource key is built from the class name, for example "EventAFKName", so renaming the class
// changes which string is looked up.
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("15");

targetsSingleEnemy = true;

setupGameCard();
}
@Override
public void onPlay(boolean player, ChampionCard c) {
c.addModifier("ModifierStunned");
super.onPlay(player, c);
}
}
