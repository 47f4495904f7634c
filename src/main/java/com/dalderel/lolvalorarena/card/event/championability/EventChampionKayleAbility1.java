/*
 * Card for Kayle's first ability: a single enemy target, the cost label "3" and artwork
 * "champion_kayle_a1", with play delegated to the owner's onAbility1.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionKayleAbility1 extends BaseCard {

	public EventChampionKayleAbility1(GameController gameController, ChampionCard owner) {
		super(gameController, owner);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_kayle_a1"), gameController.engine);
		this.costsGold = false;
		this.cardName.a(owner.abilityName1.c());
		this.cardCostText.a("3");
		this.cardDescription.a(owner.abilityDescription1.c());
		this.targetsSingleEnemy = true;
		setupGameCard();
	}
	
	/**
	 * Only the chosen target reaches the champion; the hand flag passed in is dropped here.
	 */
	@Override
	public void onPlay(boolean playedFromControlledHand, ChampionCard chosenChampionCardTarget) {
		championCard.onAbility1(chosenChampionCardTarget);
	}

}
