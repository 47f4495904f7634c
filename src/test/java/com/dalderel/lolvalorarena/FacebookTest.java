/*
 * Robolectric tests of the Facebook features, driven through SocialRun: logging in, the page icon,
 * the score and story posts after a win or an unlock, and the brag button after a won match.
 * SocialRun.reset runs before and after every test. Request.posted, WebDialog.shown and
 * FacebookDialog.presented are read as lists that can hold earlier entries, so tests count them
 * before acting and compare after. A "returning player" is one whose save preferences already hold
 * a Facebook id.
 */
package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.champion.ChampionAhri;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	/**
	 * Battle links are this prefix, then GameState.battleUniqid, then ".html".
	 */
	private static final String BATTLE = "https://apps.facebook.com/valorarena/battle,";

	@Before
	@After
	public void fresh() {
		SocialRun.reset();
	}

	/** A player who logged in to Facebook before: the id is stored. */
	private static void returningPlayer() {
		// Stores the same id that logging in stores, so the app starts as already linked.
		RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putString("facebookId", "1000000001").commit();
	}

	private static void installFacebookApp() {
		// Registering this package makes the app see the Facebook app as installed, which switches
		// page links and bragging to it.
		PackageInfo app = new PackageInfo();
		app.packageName = "com.facebook.katana";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
	}

	private static Bundle last(List<Bundle> list) {
		return list.get(list.size() - 1);
	}

	/** The post-game screen of a won match, once its brag button is up, and the brag button tapped. */
	private static MainMenuActivity brag() throws Exception {
		// Plays a won match as a returning player, waits up to 5 s for the brag button to be
		// attached, taps it, and checks that the button hid.
		returningPlayer();
		SocialRun.menu();
		MainMenuActivity menu = SocialRun.afterWonMatch();
		assertTrue(AppRun.runUntil(() -> menu.postGameScreen.bragButton.hasParent(), 5000));
		SocialRun.tap(menu, menu.postGameScreen.bragButton);
		assertFalse(menu.postGameScreen.bragButton.isVisible());
		return menu;
	}

	@Test
	public void loginStoresThePlayerAndRestartsTheMenuWhoseSaveRequestCarriesFacebook() throws Exception {
		MainMenuActivity menu = SocialRun.menu();
		assertTrue(menu.topBar.loginIcon.isVisible());
		SocialRun.tap(menu, menu.topBar.loginIcon);
		assertTrue(Session.getActiveSession().isOpened());
		// Logging in stores the id and gender in the save preferences, then finishes the menu and
		// starts a new one.
		assertEquals("1000000001", menu.prefs.getString("facebookId", ""));
		assertEquals("male", menu.prefs.getString("facebookGender", ""));
		assertEquals("Player", GameState.lastMessage);
		assertTrue(menu.isFinishing());
		Intent restart = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), restart.getComponent().getClassName());
		// Ends the first menu before the restart intent builds the next one.
		SocialRun.controller.pause().stop().destroy();
		// Clearing the log first means only the second launch's save request can match.
		ShadowLog.clear();
		MainMenuActivity again = SocialRun.menu(restart);
		assertTrue(ShadowLog.getLogsForTag("lol").stream().anyMatch(log -> log.msg.equals("loading with fb: 1000000001")));
		assertEquals(Session.getActiveSession().getAccessToken(), GameState.infoMessage);
		assertFalse(again.isFinishing());
		// Once linked, the login icon gives way to the Facebook page icon.
		assertFalse(again.topBar.loginIcon.isVisible());
		assertTrue(again.topBar.facebookPageIcon.isVisible());
	}

	@Test
	public void aSaveLinkedToFacebookGivesThePlayerItsIdWhenThePrefsLackIt() throws Exception {
		MainMenuActivity menu = SocialRun.menu();
		SocialRun.tap(menu, menu.topBar.loginIcon);
		SocialRun.controller.pause().stop().destroy();
		SocialRun.menu(shadowOf(menu).getNextStartedActivity());
		SocialRun.controller.pause().stop().destroy();
		// The preferences outlive the reset, so only the removed facebookId is missing on the next
		// launch.
		SocialRun.reset();
		menu.prefs.edit().remove("facebookId").commit();
		SocialRun.menu();
		// The id comes back from the save linked at login and is written into the preferences
		// again.
		assertEquals("1000000001", GameState.errorMessage);
		assertEquals("1000000001", menu.prefs.getString("facebookId", ""));
	}

	@Test
	public void pageIconOpensThePageInTheFacebookAppOrTheBrowser() throws Exception {
		returningPlayer();
		MainMenuActivity menu = SocialRun.menu();
		assertEquals("male", menu.prefs.getString("facebookGender", ""));
		assertFalse(menu.isFinishing());
		SocialRun.tap(menu, menu.topBar.facebookPageIcon);
		assertEquals("https://www.facebook.com/examplepage", shadowOf(menu).getNextStartedActivity().getDataString());
		installFacebookApp();
		SocialRun.tap(menu, menu.topBar.facebookPageIcon);
		assertEquals("fb://page/100000000000000", shadowOf(menu).getNextStartedActivity().getDataString());
	}

	@Test
	public void wonMatchPostsTheScoreAndTheWinStory() throws Exception {
		returningPlayer();
		SocialRun.menu();
		// Counts are taken first because the posted lists may already hold entries.
		int scores = Request.posted("me/scores").size(), wins = Request.posted("me/valorarena:win").size();
		SocialRun.afterWonMatch();
		// A won match asks for publish permission before posting.
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
		assertEquals(scores + 1, Request.posted("me/scores").size());
		assertEquals(String.valueOf(GameState.score), last(Request.posted("me/scores")).getString("score"));
		assertEquals(wins + 1, Request.posted("me/valorarena:win").size());
		assertEquals(BATTLE + GameState.battleUniqid + ".html", last(Request.posted("me/valorarena:win")).getString("battle"));
	}

	@Test
	public void unlockingAChampionPostsTheUnlock() throws Exception {
		returningPlayer();
		MainMenuActivity menu = SocialRun.menu();
		int unlocks = Request.posted("me/valorarena:unlock").size();
		SocialRun.tap(menu, buyButton(menu, ChampionAhri.class));
		// The unlock is posted after the background purchase, so the test polls for up to 10 s.
		assertTrue(AppRun.runUntil(() -> Request.posted("me/valorarena:unlock").size() > unlocks, 10000));
		assertEquals("https://apps.facebook.com/valorarena/champion,Ahri.html", last(Request.posted("me/valorarena:unlock")).getString("champion"));
	}

	private static org.andengine.c.b_2 buyButton(MainMenuActivity menu, Class<? extends ChampionCard> champion) {
		for (ChampionCard card : AppRun.cards(menu)) {
			// The loop test stops at once for cards of other champions, so only the wanted
			// champion's children are searched.
			for (int i = 0; champion.isInstance(card) && i < card.getChildCount(); i++) {
				org.andengine.c.b_2 child = card.getChildByIndex(i);
				if (child instanceof org.andengine.c.f.d && ((org.andengine.c.f.d) child).getTextureRegion() == menu.textureLoader.getTextureRegion("champion_buy")) return child;
			}
		}
		return null;
	}

	@Test
	public void bragOpensTheFeedDialog() throws Exception {
		// Counts are taken before the brag, to see which dialog it added.
		int shares = FacebookDialog.presented().size(), feeds = WebDialog.shown().size();
		MainMenuActivity menu = brag();
		assertEquals(feeds + 1, WebDialog.shown().size());
		Bundle feed = last(WebDialog.shown());
		assertEquals(BATTLE + GameState.battleUniqid + ".html", feed.getString("link"));
		assertEquals("I won a battle in League of Legends Valor Arena!", feed.getString("name"));
		// Without the Facebook app the brag uses the web feed dialog, never the share dialog.
		assertEquals(shares, FacebookDialog.presented().size());
		assertNull(SocialRun.alert(menu));
	}

	@Test
	public void bragOpensTheShareDialogWhenTheFacebookAppIsInstalled() throws Exception {
		installFacebookApp();
		int feeds = WebDialog.shown().size();
		brag();
		assertEquals(BATTLE + GameState.battleUniqid + ".html", last(FacebookDialog.presented()).getString("link"));
		assertEquals(feeds, WebDialog.shown().size());
	}

	@Test
	public void bragThatFailsSaysCannotConnect() throws Exception {
		// The next web dialog ends with this error, which the app must report as a failed
		// connection.
		WebDialog.setNextError(new FacebookException("network is down"));
		MainMenuActivity menu = brag();
		assertEquals(menu.getString(R.string.cannot_connect_to_facebook), SocialRun.alert(menu));
	}

	@Test
	public void bragThePlayerCancelsSaysNothing() throws Exception {
		// A cancel still opens the feed dialog, but the app shows no alert.
		WebDialog.setNextError(new FacebookOperationCanceledException("cancelled"));
		int feeds = WebDialog.shown().size();
		MainMenuActivity menu = brag();
		assertEquals(feeds + 1, WebDialog.shown().size());
		assertNull(SocialRun.alert(menu));
	}
}
