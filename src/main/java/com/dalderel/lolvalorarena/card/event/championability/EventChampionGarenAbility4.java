/*
 * Card for Garen's fourth ability, aimed at one enemy with the cost label "0"; the chosen enemy is
 * passed to the owner's onAbility4.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionGarenAbility4 extends BaseCard {

	public EventChampionGarenAbility4(GameController gameController, ChampionCard owner) {
		super(gameController, owner);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_garen_a4"), gameController.engine);
		this.costsGold = false;
		this.cardName.a(owner.abilityName4.c());
		this.cardCostText.a("0");
		this.cardDescription.a(owner.abilityDescription4.c());
		this.targetsSingleEnemy = true;
		setupGameCard();
	}
	
	/**
	 * The two-argument overload matches targetsSingleEnemy; the champion picked as target is
	 * forwarded as is, and playedFromControlledHand is unused.
	 */
	@Override
	public void onPlay(boolean playedFromControlledHand, ChampionCard chosenChampionCardTarget) {
		championCard.onAbility4(chosenChampionCardTarget);
	}

}
