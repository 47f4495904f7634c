/*
 * At the start of the attached champion's turn, this modifier runs Twisted Fate's Stacked Deck.
 * For a champion that is not a bot, throwStackedDeckUp picks a target, the target's simple class
 * name is sent to the other side with the function name, and the modifier removes itself. For a
 * bot champion, throwStackedDeckDown runs and the modifier is not removed here.
 */
package com.dalderel.lolvalorarena.modifier.champion;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.champion.ChampionTwistedFate;
import com.dalderel.lolvalorarena.modifier.Modifier;

public class ModifierTwistedFateStackedDeckNextTurn extends Modifier {

	public ModifierTwistedFateStackedDeckNextTurn(GameController gameActivity, ChampionCard attachedChampion) {
		super("Stacked Deck next turn", "run_stacked_deck_next_turn", gameActivity, attachedChampion);
	}
	
	@Override
	public void onBeginMyTurnProc() {
		if (!this.attachedChampion.botCard) {
			// The cast requires a ChampionTwistedFate.
			ChampionCard c = ((ChampionTwistedFate)this.attachedChampion).throwStackedDeckUp();
			
			// A null result sends no message, but the modifier is still removed below.
			if (c != null) {
				cardHelper.gameActivity.sendMessage("enemychampionfunctionrun|" + "Twisted Fate" + "-" +
						c.getClass().getSimpleName() + "-" +
						"null"
						+ "-throwStackedDeckUp"
						+ "-ed45d7d0b1658b3a7b9d13c31a33a3d4d892e215");
			}
			
			this.attachedChampion.removeModifier(this);
		} else {
			Log.v("lol", "summoning stacked deck on begin my turn");
			((ChampionTwistedFate)this.attachedChampion).throwStackedDeckDown();
		}
		
		super.onBeginMyTurnProc();
	}
}
