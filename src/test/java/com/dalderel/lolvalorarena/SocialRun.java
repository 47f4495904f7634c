package com.dalderel.lolvalorarena;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.dalderel.BattleLog;
import com.dalderel.GameState;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import java.io.IOException;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Play Games and Facebook tests' shared steps: a usable menu, taps on its entities, the dialogs it shows, a finished match. */
final class SocialRun {
	/**
	 * Kept so that afterWonMatch can pause, stop and destroy the menu that menu() started.
	 */
	static ActivityController<MainMenuActivity> controller;

	/** Launches the app (or the menu the app started) and goes on until the main menu is usable. */
	static MainMenuActivity menu() throws IOException {
		return menu(null);
	}

	static MainMenuActivity menu(Intent started) throws IOException {
		// With no intent the whole app is launched; with one, the menu is built straight from it.
		controller = started == null ? AppRun.launch() : Robolectric.buildActivity(MainMenuActivity.class, started).setup();
		return AppRun.menu(controller.get());
	}

	static void tap(MainMenuActivity menu, org.andengine.c.b_2 entity) {
		AppRun.tap(menu, entity);
		AppRun.run(500);
	}

	/**
	 * Dismissed dialogs stay in the shown list, so isShowing filters them out. The first match
	 * wins, and null means none is up.
	 */
	static <T extends Dialog> T shown(Class<T> type) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
		}
		return null;
	}

	static String alert(MainMenuActivity menu) {
		// Null while the alert is hidden.
		return menu.alertDialog.isShowing() ? ((TextView) menu.alertDialog.findViewById(R.id.text)).getText().toString() : null;
	}

	/** The menu again after a won online match of four minutes: what GameActivity leaves for it is set here. */
	static MainMenuActivity afterWonMatch() throws IOException {
		// The old menu is gone before the values are set, so the menu built below is the one that
		// reads them.
		controller.pause().stop().destroy();
		GameState.lastGameWon = true;
		GameState.lastGameLost = false;
		GameState.postGameShown = false;
		// Four minutes in milliseconds: 4 × 60 × 1000 = 240000.
		GameState.gameDuration = 240000;
		GameState.counters.putInt("YourBasicAttackDamageDealt", 300);
		GameState.counters.putInt("YourAbilityDamageDealt", 200);
		GameState.counters.putInt("EnemyBasicAttackDamageDealt", 150);
		GameState.counters.putInt("EnemyAbilityDamageDealt", 50);
		GameState.battleLog = new BattleLog();
		GameState.battleLog.log("Annie attacks Ashe");
		GameState.myChampionNames = "Annie,Ashe,Garen,Teemo,Ryze";
		GameState.enemyChampionNames = "Ahri,Lux,Olaf,Kayle,Ezreal";
		GameState.enemyNames = "Enemy";
		GameState.myName = "Summoner";
		GameState.sessionToken = "g1";
		return menu();
	}

	/** Leaves the process as a fresh start finds it: no Facebook session or player, no queued achievements, no last match. */
	static void reset() {
		Session.setActiveSession(null);
		WebDialog.setNextError(null);
		GameState.errorMessage = null;
		GameState.infoMessage = null;
		GameState.lastMessage = "";
		GameState.matchId = null;
		GameState.pendingAchievementSteps.clear();
		GameState.pendingAchievementUnlocks.clear();
		GameState.lastGameWon = false;
		GameState.lastGameLost = false;
		GameState.postGameShown = false;
	}
}
