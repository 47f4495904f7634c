/*
 * Event card costing 20 gold that deals 10 ability damage to one enemy champion, passing the card
 * itself as the source. When achievements are enabled and the human player plays it, it first
 * reports achievement progress.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class Facecheck extends EventCard {
public Facecheck(GameController in) {
super(in);

if (!in.textureRegistry.hasTexture("event_card_facecheck"))
in.textureRegistry.loadTextureRegion("event_card_facecheck", "gfx/eventcards/event_card_facecheck.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_facecheck"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("20");

targetsSingleEnemy = true;

setupGameCard();
}
@Override
public void onPlay(boolean isPlayer, ChampionCard c) {
// isPlayer false means the opposing side played the card, so only the player's own plays reach
// updateAchievement, with the arguments false and 0 as given.
if (cardHelper.gameActivity.achievementsEnabled && isPlayer)
cardHelper.updateAchievement(false, "achievement_garens_achievement", 0);

// Damage goes through onAttackedByAbility with this card as the attacker, so the champion receives
// the event card as the source.
c.onAttackedByAbility(10.0F, this);

super.onPlay(isPlayer, c);
}
}
