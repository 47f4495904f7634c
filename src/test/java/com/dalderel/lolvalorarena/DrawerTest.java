/*
 * Robolectric tests of the side drawer. Each test opens it with the top bar icon, clicks an item
 * through the ListView adapter and inspects the dialog that results: the URLs loaded in web views,
 * the settings checkboxes, the about texts, or no dialog at all. Settings are checked across a
 * second launch, with static GameState flags reset by hand to mimic a new process.
 */
package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import com.dalderel.GameState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The side drawer opened from the top bar, and its profile, news, settings, app wall and about items. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
	@Test
	public void theTopBarIconOpensTheDrawerWithItsItems() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		View drawer = menu.findViewById(R.id.left_drawer);
		// The drawer stays hidden until the icon is tapped.
		assertEquals(View.GONE, drawer.getVisibility());
		AppRun.tap(menu, menu.topBar.drawerIcon);
		assertEquals(View.VISIBLE, drawer.getVisibility());
		// AppRun.texts gives each visible non-empty TextView in tree order, one per line.
		assertEquals("Profile\nNews\nSettings\nApp wall\nAbout\n", AppRun.texts(drawer));
	}

	@Test
	public void profileShowsThePlayersPortalPage() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		Dialog profile = item(menu, 0);
		// The profile page address embeds the stored "uniqid" preference.
		assertEquals("https://game-portal.example/profile," + menu.prefs.getString("uniqid", "") + ",-.html", shadowOf((WebView) profile.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void newsShowsThePortalsNewsPage() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		Dialog news = item(menu, 1);
		assertEquals("http://game-portal.example/launcher/?version=1.0", shadowOf((WebView) news.findViewById(R.id.webView_lastestNews)).getLastLoadedUrl());
	}

	@Test
	public void aNewsLinkThatNoAppOpensLeavesTheNewsOpen() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		Dialog news = item(menu, 1);
		// Makes startActivity fail when no activity resolves the intent, like a device with no app
		// for the link.
		shadowOf(menu.getApplication()).checkActivities(true);
		WebView page = news.findViewById(R.id.webView_lastestNews);
		// True means the client dealt with the link itself. The news dialog must stay open
		// although no app could take it.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:news@game-portal.example"));
		assertTrue(news.isShowing());
	}

	@Test
	public void settingsAreSavedAndRestoredOnTheNextStart() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		Dialog settings = item(menu, 2);
		// The order follows checks(): high quality drawing, textures, matchmaking music, ambience,
		// sound effects.
		assertEquals("false false true true true", checks(settings));
		((CheckBox) settings.findViewById(R.id.checkBox_highQualityDrawing)).setChecked(true);
		((CheckBox) settings.findViewById(R.id.checkBox_soundEffects)).setChecked(false);
		settings.findViewById(R.id.button_ok).performClick();
		assertFalse(settings.isShowing());
		// Resetting the statics means the next menu can only show the new values if they were
		// stored.
		GameState.highQualityDrawing = false; // a new process starts with the defaults
		GameState.playSoundEffects = true;
		assertEquals("true false true true false", checks(item(AppRun.menu(), 2)));
	}

	@Test
	public void theAppWallOnlyClosesTheDrawerWhileNoAdHasLoaded() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		// No dialog opens and no activity starts, so item() returns null.
		assertNull(item(menu, 3));
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void aboutShowsTheGameAndWhatItIs() throws Exception {
		Dialog about = item(AppRun.menu(), 4);
		// The OK button's label is also a TextView, so it ends the text.
		assertEquals("League of Legends Valor Arena\nA champion card game.\nOK\n", AppRun.texts(about.getWindow().getDecorView()));
	}

	/** Opens the drawer from the top bar, clicks an item and gives the dialog it opened, once the drawer has closed. */
	private static Dialog item(MainMenuActivity menu, int position) {
		// Opens the drawer, clicks an item, gives 100 ms for it to act, checks that the drawer
		// closed, and returns the first showing dialog or null.
		AppRun.tap(menu, menu.topBar.drawerIcon);
		ListView list = menu.findViewById(R.id.left_drawer);
		// Builds a fresh item view from the adapter and passes the position as the id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppRun.run(100);
		assertEquals(View.GONE, list.getVisibility());
		return AppRun.dialog();
	}

	private static String checks(Dialog settings) {
		String out = "";
		// This fixed order gives the space-separated string the tests compare against.
		for (int id : new int[] {R.id.checkBox_highQualityDrawing, R.id.checkBox_highQualityTextures, R.id.checkBox_matchMakingMusic, R.id.checkBox_gameAmbience, R.id.checkBox_soundEffects}) {
			out += (out.isEmpty() ? "" : " ") + ((CheckBox) settings.findViewById(id)).isChecked();
		}
		return out;
	}
}
