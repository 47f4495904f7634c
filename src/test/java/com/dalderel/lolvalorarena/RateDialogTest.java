/*
 * Checks the rating prompt the menu shows after a won match: OK opens the store page and records
 * the dismissal, and with no app able to take that link the dialog stays open.
 */
package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.dialog.RateDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
	/**
	 * GameState's last-match flags are static; clearing them keeps a win here from making a later
	 * test's menu ask for a rating.
	 */
	@After
	public void aNewProcessKnowsNoLastMatch() {
		GameState.lastGameWon = GameState.lastGameLost = false;
	}

	@Test
	public void aWonMatchAsksForARatingAndOkOpensTheStorePage() throws Exception {
		GameActivity game = MatchTest.start(AppRun.menu());
		// Deals each enemy exactly its remaining health as an ability hit from the first player
		// champion, so every enemy dies and the match is won.
		for (ChampionCard enemy : game.enemyChampions) enemy.onAttackedByAbility(MatchTest.health(enemy), game.playerChampions.get(0), 1);
		MainMenuActivity menu = AppRun.next(game, MainMenuActivity.class);
		assertTrue(AppRun.runUntil(() -> AppRun.dialog() instanceof RateDialog, 20000));
		AppRun.dialog().findViewById(R.id.button_ok).performClick();
		assertEquals("market://details?id=com.dalderel.lolvalorarena", shadowOf(menu).getNextStartedActivity().getDataString());
		assertTrue(menu.prefs.getBoolean("ratingDismissed", false));
	}

	@Test
	public void withoutAStoreAppRateLeavesTheDialogOpen() throws Exception {
		SocialRun.menu();
		MainMenuActivity menu = SocialRun.afterWonMatch();
		assertTrue(AppRun.runUntil(() -> AppRun.dialog() instanceof RateDialog, 20000));
		// Makes Robolectric throw ActivityNotFoundException for an intent nothing resolves, so the
		// market link fails as on a device without a store.
		shadowOf(menu.getApplication()).checkActivities(true);
		AppRun.dialog().findViewById(R.id.button_ok).performClick();
		assertTrue(AppRun.dialog().isShowing());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
