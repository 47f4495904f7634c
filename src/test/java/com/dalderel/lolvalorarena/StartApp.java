/*
 * Launches the app and prints each stage to standard output instead of asserting. The stages are
 * the dialogs at start, the intro video's tap and the news page it leads to, then the main menu's
 * top bar and every champion with its price. dialogs() turns each showing dialog into one line of
 * its texts.
 */
package com.dalderel.lolvalorarena;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.webkit.WebView;
import com.dalderel.lolvalorarena.card.ChampionCard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start command: runs the launcher against the server stand-in as a person does and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		MainMenuActivity menu = AppRun.launch().get();
		System.out.print("--- the app starts:\n" + dialogs(menu));
		AppRun.run(500);
		// The intro popup may already be gone, so the touch-down at (10, 10) on the video is sent
		// only while it still shows.
		if (menu.progressPopup != null && menu.progressPopup.isShowing()) {
			menu.progressPopup.findViewById(R.id.videoView_intro).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			AppRun.run(500);
			System.out.println("--- a tap on the intro video:\n" + dialogs(menu) + "news page: " + shadowOf((WebView) menu.newsDialog.findViewById(R.id.webView_lastestNews)).getLastLoadedUrl() + "\n--- OK on the news");
		}
		AppRun.menu(menu);
		System.out.println("--- the main menu:\n" + dialogs(menu) + "top bar IP: " + menu.topBar.counterText.c() + "\nchampions:");
		for (ChampionCard card : AppRun.cards(menu)) {
			String price = "owned";
			for (int i = 0; i < card.getChildCount(); i++) {
				// A card counts as for sale when one of its children uses the champion_buy
				// texture; the text of that child's first child is printed as the price.
				if (card.getChildByIndex(i) instanceof org.andengine.c.f.d && ((org.andengine.c.f.d) card.getChildByIndex(i)).getTextureRegion() == menu.textureLoader.getTextureRegion("champion_buy")) price = "buy for " + ((org.andengine.c.g.b_2) card.getChildByIndex(i).getChildByIndex(0)).c() + " IP";
			}
			System.out.println("  " + card.championName.c() + " (" + price + ")");
		}
	}

	private static String dialogs(MainMenuActivity menu) {
		StringBuilder out = new StringBuilder();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Newlines become '|' so each dialog prints on one line, e.g. a title and message read
			// "Title|Message".
			if (dialog.isShowing()) out.append("[").append(dialog.getClass().getSimpleName()).append("] ").append(AppRun.texts(dialog.getWindow().getDecorView()).trim().replace('\n', '|')).append(dialog == menu.progressPopup ? "(the video plays)" : "").append('\n');
		}
		return out.toString();
	}
}
