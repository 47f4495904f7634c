/*
 * Card for Lee Sin's third ability, which targets all enemies with the cost label "0" and triggers
 * the owner's onAbility3 with no argument.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionLeeSinAbility3 extends BaseCard {

	public EventChampionLeeSinAbility3(GameController gameController, ChampionCard owner) {
		super(gameController, owner);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_lee_sin_a3"), gameController.engine);
		this.costsGold = false;
		this.cardName.a(owner.abilityName3.c());
		this.cardCostText.a("0");
		this.cardDescription.a(owner.abilityDescription3.c());
		this.targetsAllEnemies = true;
		setupGameCard();
	}
	
	/**
	 * Overrides the one-argument onPlay; the hand flag is not read and onAbility3 receives no
	 * champion.
	 */
	@Override
	public void onPlay(boolean playedFromControlledHand) {
		championCard.onAbility3();
	}

}
