/*
 * Card for Kayle's second ability, played on a single ally for the cost label "4"; the chosen ally
 * goes to the owner's onAbility2.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionKayleAbility2 extends BaseCard {

	public EventChampionKayleAbility2(GameController gameController, ChampionCard owner) {
		super(gameController, owner);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_kayle_a2"), gameController.engine);
		this.costsGold = false;
		this.cardName.a(owner.abilityName2.c());
		this.cardCostText.a("4");
		this.cardDescription.a(owner.abilityDescription2.c());
		this.targetsSingleAlly = true;
		setupGameCard();
	}
	
	/**
	 * Delegates to championCard.onAbility2 with the selected ally and leaves
	 * playedFromControlledHand unread.
	 */
	@Override
	public void onPlay(boolean playedFromControlledHand, ChampionCard chosenChampionCardTarget) {
		championCard.onAbility2(chosenChampionCardTarget);
	}

}
