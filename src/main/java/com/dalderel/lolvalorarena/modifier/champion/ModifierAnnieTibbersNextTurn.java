/*
 * At the start of the attached champion's turn, this modifier runs Annie's Tibbers summon. For a
 * champion that is not a bot, it summons Tibbers locally, sends a message asking the other side to
 * run summonTibbersDown, and then removes itself. For a bot champion, it summons through the AI
 * path instead and does not remove itself here.
 */
package com.dalderel.lolvalorarena.modifier.champion;

import android.text.TextUtils;
import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.champion.ChampionAnnie;
import com.dalderel.lolvalorarena.modifier.Modifier;

public class ModifierAnnieTibbersNextTurn extends Modifier {

	public ModifierAnnieTibbersNextTurn(GameController gameActivity, ChampionCard attachedChampion) {
		super("Tibbers next turn", "run_tibbers_next_turn", gameActivity, attachedChampion);
	}
	
	@Override
	public void onBeginMyTurnProc() {
		// The casts require the attached champion to be a ChampionAnnie, or they throw
		// ClassCastException.
		if (!this.attachedChampion.botCard) {
			((ChampionAnnie)this.attachedChampion).summonTibbersUp();

			// The message is one string with fields split by "-": the champion name, a literal
			// "null", the championNames joined with spaces (or "null" when that list is missing),
			// the function name and a final token.
			cardHelper.gameActivity.sendMessage("enemychampionfunctionrun|" + "Annie" + "-" +
					"null" + "-" +
					(cardHelper.championNames != null ? TextUtils
							.join(" ", cardHelper.championNames) : "null")
					+ "-summonTibbersDown"
					+ "-092e267e795f0bb07faee59d4f3e179b5e2a96e7");

			// Removal happens only in this branch, so the human-side summon fires once.
			this.attachedChampion.removeModifier(this);
		} else {
			Log.v("lol", "summoning tibbers on begin my turn");
			((ChampionAnnie)this.attachedChampion).summonTibbersByAI();
		}
		
		super.onBeginMyTurnProc();
	}
}
