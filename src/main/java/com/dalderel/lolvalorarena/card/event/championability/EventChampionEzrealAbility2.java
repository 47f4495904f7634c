/*
 * Builds the card for Ezreal's second ability, which is played on one ally and hands the chosen
 * champion to the owner's onAbility2.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionEzrealAbility2 extends BaseCard {

	public EventChampionEzrealAbility2(GameController gameController, ChampionCard owner) {
		super(gameController, owner);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_ezreal_a2"), gameController.engine);
		this.costsGold = false;
		this.cardName.a(owner.abilityName2.c());
		this.cardCostText.a("2");
		this.cardDescription.a(owner.abilityDescription2.c());
		this.targetsSingleAlly = true;
		// Every field, this flag included, is assigned before setupGameCard(), which is the last
		// step of the constructor.
		this.cannotCastOnSelf = true;
		setupGameCard();
	}
	
	/**
	 * The target chosen by the player goes straight to the owning champion's onAbility2, and
	 * playedFromControlledHand is not read.
	 */
	@Override
	public void onPlay(boolean playedFromControlledHand, ChampionCard chosenChampionCardTarget) {
		championCard.onAbility2(chosenChampionCardTarget);
	}

}
