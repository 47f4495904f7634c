/*
 * Event card costing 15 gold that deals 5 ability damage to one enemy champion and then adds
 * ModifierHalfHealing to it. It has no sound and runs the base play step last.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class Ignite extends EventCard {
public Ignite(GameController in) {
super(in);

if (!in.textureRegistry.hasTexture("event_card_ignite"))
in.textureRegistry.loadTextureRegion("event_card_ignite", "gfx/eventcards/event_card_ignite.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_ignite"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("15");

targetsSingleEnemy = true;

setupGameCard();
}
@Override
public void onPlay(boolean player, ChampionCard c) {
// Damage is dealt first, so ModifierHalfHealing is not yet present on the champion when
// onAttackedByAbility runs.
c.onAttackedByAbility(5.0F, this);
c.addModifier("ModifierHalfHealing");
super.onPlay(player, c);
}
}
