/*
 * Event card costing 15 gold that, on play, gives every living champion on the playing side
 * ModifierLocket with arguments 2 and 5. The modifier is added at once rather than queued, and
 * then the base team-wide onPlay runs.
 */
package com.dalderel.lolvalorarena.card.event;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class LocketOfIronSolari extends EventCard{
public LocketOfIronSolari(GameController in) {
super(in);

if (!in.textureRegistry.hasTexture("event_card_locket"))
in.textureRegistry.loadTextureRegion("event_card_locket", "gfx/eventcards/event_card_locket.png", 64, 64);

cardImage = new d(-115.0F, -165.0F, 128.0F, 128.0F, in.textureRegistry.getTextureRegion("event_card_locket"), in.engine);

costsGold = true;
cardName.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Name")));
cardDescription.a(in.gameActivity.getResources().getString(AppUtils.getStringId(in.gameActivity, "Event" + getClass().getSimpleName() + "Desc")));
cardCostText.a("15");

targetsAllAllies = true;

setupGameCard();
}
@Override
public void onPlay(boolean player) { // gives every living ally the locket modifier
// player chooses which list is walked: playerChampions when true, enemyChampions when false.
if (player) {
for (ChampionCard c : cardHelper.gameActivity.playerChampions) {
// Champions with a nonzero isDeadFor are skipped; this uses the three-argument addModifier, while
// HeartOfGold queues its modifier instead.
if (c.isDeadFor == 0)
c.addModifier("ModifierLocket", 2, 5);
}
}
else {
for (ChampionCard c : cardHelper.gameActivity.enemyChampions) {
if (c.isDeadFor == 0)
c.addModifier("ModifierLocket", 2, 5);
}
}

super.onPlay(player);
}
}
