/*
 * Card for Lux's second ability, cast on one ally for the cost label "2"; the chosen ally is
 * handed to the owner's onAbility2.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionLuxAbility2 extends BaseCard {

	public EventChampionLuxAbility2(GameController gameController, ChampionCard owner) {
		super(gameController, owner);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_lux_a2"), gameController.engine);
		this.costsGold = false;
		this.cardName.a(owner.abilityName2.c());
		this.cardCostText.a("2");
		this.cardDescription.a(owner.abilityDescription2.c());
		this.targetsSingleAlly = true;
		// Same flag pair as the Ezreal second-ability card, single ally plus cannotCastOnSelf
		// true, both assigned before setupGameCard() runs.
		this.cannotCastOnSelf = true;
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedFromControlledHand, ChampionCard chosenChampionCardTarget) {
		championCard.onAbility2(chosenChampionCardTarget);
	}

}
