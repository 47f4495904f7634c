/*
 * Card for Master Yi's second ability, affecting all allies with the cost label "3"; playing it
 * calls the owner's onAbility2 without a target.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionMasterYiAbility2 extends BaseCard {

	public EventChampionMasterYiAbility2(GameController gameController, ChampionCard owner) {
		super(gameController, owner);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_master_yi_a2"), gameController.engine);
		this.costsGold = false;
		this.cardName.a(owner.abilityName2.c());
		this.cardCostText.a("3");
		this.cardDescription.a(owner.abilityDescription2.c());
		this.targetsAllAllies = true;
		setupGameCard();
	}
	
	/**
	 * Calls the no-argument onAbility2, so ChampionCard must offer that overload next to the
	 * targeted onAbility2 used by the Ezreal, Kayle, Lee Sin, Lux and Nasus cards.
	 */
	@Override
	public void onPlay(boolean playedFromControlledHand) {
		championCard.onAbility2();
	}

}
