/*
 * Drives the main menu through its Google Play Games paths under Robolectric. These are sign-in
 * from the Play dialog's quick match, a failed sign-in, the games dialog signed out and signed in,
 * and achievements earned signed out or signed in. Each test starts from SocialRun.menu(), acts by
 * taps and clicks, and reads back the scores, achievement steps and unlocks that Games recorded,
 * along with GameState's pending queues. GameState's fields are static, so SocialRun.reset() runs
 * around every test; otherwise queued achievements or a last match would pass from one test into
 * the next.
 */
package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalderel.GameState;
import com.dalderel.lolvalorarena.dialog.PlayDialog;
import com.google.android.gms.games.Games;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	@Before
	@After
	public void fresh() {
		SocialRun.reset();
	}

	private static void quickMatch(MainMenuActivity menu) {
		SocialRun.tap(menu, menu.topBar.playButton);
		SocialRun.shown(PlayDialog.class).findViewById(R.id.button_quick).performClick();
		// The 1000 ms of app time after quick match lets the sign-in it starts finish before the
		// caller's checks.
		AppRun.run(1000);
	}

	/**
	 * Returns the newest score on the highest-scores board. With none posted, get(-1) throws
	 * IndexOutOfBoundsException, so it is called only where a submission is expected.
	 */
	private static long lastScore() {
		List<Long> scores = Games.submittedScores("lb_highest_scores");
		return scores.get(scores.size() - 1);
	}

	@Test
	public void playSignsInOpensPlayAgainAndSubmitsTheHeldScore() throws Exception {
		MainMenuActivity menu = SocialRun.menu();
		// Counted first, so the later check demands exactly one new submission from this sign-in,
		// whatever was posted before.
		int submitted = Games.submittedScores("lb_highest_scores").size();
		quickMatch(menu);
		assertTrue(menu.gameHelper.isSignedIn());
		assertTrue(menu.prefs.getBoolean("wasConnectedToPlay", false));
		assertTrue(SocialRun.shown(PlayDialog.class) != null);
		// No activity was started: after sign-in, quick match leaves the player on the Play dialog
		// instead of starting a match.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals(submitted + 1, Games.submittedScores("lb_highest_scores").size());
		assertEquals(GameState.score, lastScore());
	}

	@Test
	public void failedSignInAsksToConnect() throws Exception {
		MainMenuActivity menu = SocialRun.menu();
		// With sign-in made to fail, quick match must stop at the connect alert and start no
		// match.
		menu.gameHelper.setSignInFails(true);
		quickMatch(menu);
		assertFalse(menu.gameHelper.isSignedIn());
		assertEquals(menu.getString(R.string.you_must_connect_to_google_play), SocialRun.alert(menu));
		assertFalse(menu.topBar.gamesIcon.isVisible());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void gamesDialogWhileSignedOutSaysNotConnected() throws Exception {
		MainMenuActivity menu = SocialRun.menu();
		// Each button needs its own tap on the games icon, since a click closes the notice dialog;
		// dismissing the alert lets the next round read a fresh one.
		for (int button : new int[] {R.id.button_leaderboard, R.id.button_achievements, R.id.button_invitations}) {
			SocialRun.tap(menu, menu.topBar.gamesIcon);
			assertTrue(menu.noticeDialog.isShowing());
			menu.noticeDialog.findViewById(button).performClick();
			assertFalse(menu.noticeDialog.isShowing());
			assertEquals(menu.getString(R.string.not_connected_to_google_play), SocialRun.alert(menu));
			menu.alertDialog.dismiss();
		}
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void returningPlayerSubmitsTheScoreAndOpensLeaderboardAchievementsAndInbox() throws Exception {
		// Written before launch, so the menu signs in by itself and submits the score at startup
		// without a tap.
		RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putBoolean("wasConnectedToPlay", true).commit();
		MainMenuActivity menu = SocialRun.menu();
		assertTrue(menu.gameHelper.isSignedIn());
		assertEquals(GameState.score, lastScore());
		String[] screens = {"SHOW_LEADERBOARD", "SHOW_ACHIEVEMENTS", "SHOW_INVITATIONS"};
		int[] buttons = {R.id.button_leaderboard, R.id.button_achievements, R.id.button_invitations};
		int[] requests = {9000, 9001, 10001};
		// The arrays pair by index, e.g. i = 2 expects the invitations button to start
		// SHOW_INVITATIONS with request code 10001.
		for (int i = 0; i < 3; i++) {
			SocialRun.tap(menu, menu.topBar.gamesIcon);
			menu.noticeDialog.findViewById(buttons[i]).performClick();
			ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
			assertEquals("com.google.android.gms.games." + screens[i], started.intent.getAction());
			assertEquals(requests[i], started.requestCode);
		}
		assertNull(SocialRun.alert(menu));
	}

	@Test
	public void achievementsOfMatchesWhileSignedOutAreQueuedAndSentOnSignIn() throws Exception {
		SocialRun.menu();
		int noob = Games.achievementSteps("ach_noob"), scored = Games.achievementSteps("ach_scored_a_hundred");
		int score = GameState.score;
		SocialRun.afterWonMatch();
		// the second match, like the first, is played signed out, and Facecheck is played in it
		GameState.pendingAchievementUnlocks.add("achievement_garens_achievement");
		MainMenuActivity menu = SocialRun.afterWonMatch();
		// Two signed-out wins queue two noob steps, and the scored steps equal the score gained,
		// e.g. a score going from 500 to 740 queues 240.
		assertEquals(Integer.valueOf(2), GameState.pendingAchievementSteps.get("achievement_noob"));
		assertEquals(Integer.valueOf(GameState.score - score), GameState.pendingAchievementSteps.get("achievement_scored_a_hundred"));
		// Signing in through quick match empties both queues into Games.
		quickMatch(menu);
		assertTrue(GameState.pendingAchievementSteps.isEmpty() && GameState.pendingAchievementUnlocks.isEmpty());
		assertEquals(noob + 2, Games.achievementSteps("ach_noob"));
		assertEquals(scored + GameState.score - score, Games.achievementSteps("ach_scored_a_hundred"));
		assertTrue(Games.isUnlocked("ach_garens_achievement"));
	}

	@Test
	public void achievementsOfAMatchWhileSignedInAreSentAtOnce() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putBoolean("wasConnectedToPlay", true).commit();
		SocialRun.menu();
		int pro = Games.achievementSteps("ach_pro"), scored = Games.achievementSteps("ach_scored_a_hundred");
		int score = GameState.score;
		SocialRun.afterWonMatch();
		assertTrue(GameState.pendingAchievementSteps.isEmpty());
		assertEquals(pro + 1, Games.achievementSteps("ach_pro"));
		assertEquals(scored + GameState.score - score, Games.achievementSteps("ach_scored_a_hundred"));
	}
}
