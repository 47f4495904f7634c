/*
 * Card for Nasus's second ability, aimed at one enemy with the cost label "2"; play hands the
 * chosen enemy to the owner's onAbility2.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionNasusAbility2 extends BaseCard {

	public EventChampionNasusAbility2(GameController gameController, ChampionCard owner) {
		super(gameController, owner);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_nasus_a2"), gameController.engine);
		this.costsGold = false;
		this.cardName.a(owner.abilityName2.c());
		this.cardCostText.a("2");
		this.cardDescription.a(owner.abilityDescription2.c());
		this.targetsSingleEnemy = true;
		setupGameCard();
	}
	
	/**
	 * It is the only second-ability card here aimed at an enemy, yet it uses the same targeted
	 * onAbility2 call as the single-ally cards.
	 */
	@Override
	public void onPlay(boolean playedFromControlledHand, ChampionCard chosenChampionCardTarget) {
		championCard.onAbility2(chosenChampionCardTarget);
	}

}
