/*
 * Card for Garen's first ability: a "0" cost label, one enemy target, and a play step that hands
 * that enemy to the owner's onAbility1.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionGarenAbility1 extends BaseCard {

	public EventChampionGarenAbility1(GameController gameController, ChampionCard owner) {
		super(gameController, owner);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_garen_a1"), gameController.engine);
		this.costsGold = false;
		this.cardName.a(owner.abilityName1.c());
		this.cardCostText.a("0");
		this.cardDescription.a(owner.abilityDescription1.c());
		this.targetsSingleEnemy = true;
		setupGameCard();
	}
	
	/**
	 * Forwards the chosen enemy unchanged; whatever the ability does happens in
	 * ChampionCard.onAbility1, not in this class.
	 */
	@Override
	public void onPlay(boolean playedFromControlledHand, ChampionCard chosenChampionCardTarget) {
		championCard.onAbility1(chosenChampionCardTarget);
	}

}
