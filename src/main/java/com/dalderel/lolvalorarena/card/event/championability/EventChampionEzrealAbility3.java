/*
 * Makes the card for Ezreal's third ability, aimed at a single enemy, shown with the
 * "champion_ezreal_a3" texture and the cost label "2".
 */
package com.dalderel.lolvalorarena.card.event.championability;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.f.d;

public class EventChampionEzrealAbility3 extends BaseCard {

	public EventChampionEzrealAbility3(GameController gameController, ChampionCard owner) {
		super(gameController, owner);
		this.cardImage = new d(-115, -165, 128, 128, gameController.textureRegistry.getTextureRegion("champion_ezreal_a3"), gameController.engine);
		this.costsGold = false;
		this.cardName.a(owner.abilityName3.c());
		this.cardCostText.a("2");
		this.cardDescription.a(owner.abilityDescription3.c());
		this.targetsSingleEnemy = true;
		setupGameCard();
	}
	
	/**
	 * The card holds no effect of its own: onPlay forwards the chosen enemy to
	 * championCard.onAbility3 and ignores playedFromControlledHand.
	 */
	@Override
	public void onPlay(boolean playedFromControlledHand, ChampionCard chosenChampionCardTarget) {
		championCard.onAbility3(chosenChampionCardTarget);
	}

}
