/*
 * Robolectric tests that launch the app through AppRun and follow its start up to the main menu:
 * the intro video and the news dialog on a first start, the download dialog and whether a second
 * start unpacks again, the version check that leads to UpdateDialog or a connection error, and the
 * server status and network checks behind the top bar. Each test acts by touches and clicks and
 * lets AppRun.run or runUntil advance time until the expected dialog shows. It then checks the
 * dialogs through ShadowDialog, AppRun.screen or the activity's own fields. Static state such as
 * GameState.introShown and the package's versionName is set before the launch, so the start sees
 * it.
 */
package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.dialog.LoadingDialog;
import com.dalderel.lolvalorarena.dialog.UpdateDialog;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** From the launcher to the main menu: the intro and the news, the data download, the save and its version gate, the server status, and the errors on the way. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuStartTest {
	@Test
	public void theIntroVideoPlaysAndATapOnItOpensTheNews() throws Exception {
		GameState.introShown = false; // the first start in this process
		MainMenuActivity menu = AppRun.launch().get();
		VideoView video = menu.progressPopup.findViewById(R.id.videoView_intro);
		assertTrue(menu.progressPopup.isShowing());
		// The video must already be in START state before any time has run, so the intro begins
		// during the launch itself.
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals("android.resource://com.dalderel.lolvalorarena/2131099649", shadowOf(video).getVideoPath());
		// A single ACTION_DOWN inside the video is enough to skip it; no ACTION_UP is sent.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The 100 ms let the dismissal of the popup and the opening of the news dialog run.
		AppRun.run(100);
		assertFalse(menu.progressPopup.isShowing());
		assertTrue(menu.newsDialog.isShowing());
		// The URL the news WebView loaded carries the app's version name as a query parameter.
		assertEquals("http://game-portal.example/launcher/?version=1.0", shadowOf((WebView) menu.newsDialog.findViewById(R.id.webView_lastestNews)).getLastLoadedUrl());
		AppRun.menu(menu);
	}

	@Test
	public void theGameDataIsDownloadedAndUnpackedWithProgressOnlyWhenStale() throws Exception {
		// On this start the data is stale, so the first dialog shown is the download
		// LoadingDialog.
		AppRun.menu();
		LoadingDialog download = (LoadingDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Unpacking data", ((TextView) download.findViewById(R.id.text)).getText().toString());
		// Progress past 50 shows that the dialog reached the unpacking stage and did not stop at
		// the connection.
		assertTrue(((ProgressBar) download.findViewById(R.id.progressBarLoading)).getProgress() > 50);
		File click = new File(GameState.dataPath, "sounds/click.ogg");
		// The modification time of one unpacked file is kept, to prove below that the second start
		// leaves it untouched.
		long unpacked = click.lastModified();
		assertTrue(click.length() > 0 && new File(GameState.dataPath, "gfx/champions/Ahri_0.jpg").length() > 0);
		// Clearing the list of shown dialogs makes get(0) below return the second start's dialog
		// rather than the first one's.
		ShadowDialog.reset();
		AppRun.menu();
		download = (LoadingDialog) ShadowDialog.getShownDialogs().get(0);
		// With the data current, the dialog stays at Connecting and never switches to Unpacking.
		assertEquals("Connecting", ((TextView) download.findViewById(R.id.text)).getText().toString());
		assertEquals(unpacked, click.lastModified());
	}

	@Test
	public void abortDuringTheDownloadClosesTheApp() throws Exception {
		GameState.introShown = true; // not the first start in this process: no intro
		MainMenuActivity menu = AppRun.launch().get();
		Dialog download = AppRun.dialog();
		TextView abort = download.findViewById(R.id.button);
		assertEquals("Abort", abort.getText().toString());
		abort.performClick();
		AppRun.run(100);
		// The finish is requested within 100 ms of the click.
		assertTrue(menu.isFinishing());
		// The two extra seconds give any leftover start work time to run; the menu must still hold
		// no cards.
		AppRun.run(2000);
		assertTrue(AppRun.cards(menu).isEmpty());
	}

	@Test
	public void anObsoleteVersionGetsTheUpdateDialogInsteadOfTheMenu() throws Exception {
		// Changing the versionName in the shadow package info before the launch makes the app
		// report 0.9, which leads to the UpdateDialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.dalderel.lolvalorarena").versionName = "0.9";
		MainMenuActivity menu = AppRun.launch().get();
		assertTrue(AppRun.runUntil(() -> AppRun.screen(menu).contains("[dialog UpdateDialog]\nYour application version (0.9) is obsolete."), 20000));
		assertTrue(AppRun.cards(menu).isEmpty());
		// Other dialogs, such as the download one, are in the shown list too, so only the
		// UpdateDialog is clicked.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof UpdateDialog) dialog.findViewById(R.id.button_update).performClick();
		}
		AppRun.run(100);
		// The update button opens the store page of the app's package through a market: URI.
		assertEquals("market://details?id=com.dalderel.lolvalorarena", shadowOf(menu).getNextStartedActivity().getDataString());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void withoutAStoreAppUpdateStillClosesTheApp() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.dalderel.lolvalorarena").versionName = "0.9";
		MainMenuActivity menu = AppRun.launch().get();
		assertTrue(AppRun.runUntil(() -> AppRun.screen(menu).contains("[dialog UpdateDialog]"), 20000));
		// With checkActivities(true), starting an activity that nothing can handle throws, as on a
		// device with no store app; the menu must finish all the same.
		shadowOf(menu.getApplication()).checkActivities(true);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof UpdateDialog) dialog.findViewById(R.id.button_update).performClick();
		}
		AppRun.run(100);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aSaveTheAppCannotReadShowsCannotConnectAndClosesTheApp() throws Exception {
		// the server's answer has no serverVariants entry for this version
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.dalderel.lolvalorarena").versionName = "0.8";
		MainMenuActivity menu = AppRun.launch().get();
		// The dialog's whole text must match exactly, with nothing more than the message and the
		// OK button.
		assertTrue(AppRun.runUntil(() -> menu.alertDialog.isShowing() && AppRun.texts(menu.alertDialog.getWindow().getDecorView()).equals("Cannot connect to the game server.\nOK\n"), 20000));
		menu.alertDialog.findViewById(R.id.button).performClick();
		AppRun.run(100);
		assertTrue(menu.isFinishing());
		assertTrue(AppRun.cards(menu).isEmpty());
	}

	@Test
	public void theInfoIconShowsTheServerStatus() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		assertEquals(5, menu.topBar.infoIcon.g());
		AppRun.tap(menu, menu.topBar.infoIcon);
		// The alert opens on top of the menu, so the screen text starts with it.
		assertTrue(AppRun.screen(menu).startsWith("[dialog SimpleAlertDialog]\nThe game server is up.\nOK\n"));
	}

	@Test
	public void withoutNetworkPlayAsksForAnInternetConnection() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		AppRun.tap(menu, menu.topBar.playButton);
		AppRun.run(100);
		// The network is removed only after the Play dialog is open, so the check is made at the
		// Quick match click and not when Play is pressed.
		shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AppRun.dialog().findViewById(R.id.button_quick).performClick();
		AppRun.run(100);
		assertTrue(AppRun.screen(menu).startsWith("[dialog SimpleAlertDialog]\nAn internet connection is required.\nOK\n"));
		// No activity is started, so the quick match goes no further.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
