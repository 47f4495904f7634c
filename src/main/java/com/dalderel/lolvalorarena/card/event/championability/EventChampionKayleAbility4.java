/*
 * Card for Kayle's fourth ability, cast on a single ally with the cost label "3"; the chosen ally
 * is handed to the owner's onAbility4.
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionKayleAbility4 extends BaseCard {

	public EventChampionKayleAbility4(GameController gameController, ChampionCard owner) {
		super(gameController, owner);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_kayle_a4"), gameController.engine);
		this.costsGold = false;
		this.cardName.a(owner.abilityName4.c());
		this.cardCostText.a("3");
		this.cardDescription.a(owner.abilityDescription4.c());
		this.targetsSingleAlly = true;
		// Here cannotCastOnSelf is written false explicitly, while the Ezreal and Lux
		// second-ability cards set it true; like the other flags it is assigned before
		// setupGameCard().
		this.cannotCastOnSelf = false;
		setupGameCard();
	}
	
	@Override
	public void onPlay(boolean playedFromControlledHand, ChampionCard chosenChampionCardTarget) {
		championCard.onAbility4(chosenChampionCardTarget);
	}

}
