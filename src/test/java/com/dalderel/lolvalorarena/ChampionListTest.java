/*
 * Robolectric tests that drive the main menu's champion list through AppRun as a player would.
 * Each test first brings the app to a usable menu. It then reads the card entities of the scene
 * and finds their buttons by texture region. It taps or drags on the render view and checks the
 * shown texts, the IP counter and the card state. A later AppRun.menu() call stands for starting
 * the app again, and that start must show what the earlier one changed.
 */
package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.dialog.LoadingDialog;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main menu's champion list as the save builds it: scrolling, buying champions and choosing skins. */
@RunWith(RobolectricTestRunner.class)
public class ChampionListTest {
	@Test
	public void theListShowsTheSavesChampionsWithPricesOnTheOnesNotOwned() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		// Each card gives one entry: its name, then the buy button's price text if it has a buy
		// button, then "skins" if it has a skin toggle.
		List<String> shown = new ArrayList<>();
		for (ChampionCard card : AppRun.cards(menu)) {
			org.andengine.c.f.d buy = button(menu, card, "champion_buy");
			shown.add(card.championName.c() + (buy == null ? "" : " " + ((org.andengine.c.g.b_2) buy.getChildByIndex(0)).c()) + (button(menu, card, "skin_toggle_button") == null ? "" : " skins"));
		}
		// AppRun.cards sorts by y in descending order, so the expected order is top to bottom, and
		// owned champions carry no price.
		assertEquals("[Ahri 450, Annie skins, Ashe, Blitzcrank 3150, Caitlyn 450, Evelynn 975, Ezreal 1350, Garen, Kayle 450, Lee Sin 975, Lux 1350, Master Yi 3150, "
				+ "Olaf 450, Renekton 975, Ryze, Soraka 3150, Teemo, Twisted Fate 975]", shown.toString());
		// The player starts with 500 IP, which the buying tests below depend on.
		assertEquals("500", menu.topBar.counterText.c().toString());
	}

	@Test
	public void dragsScrollTheListAndAFlingCarriesItOn() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		// The cards' common parent is the scrolled container, so its y tracks the scroll.
		org.andengine.c.b_2 list = AppRun.cards(menu).get(0).getParent();
		// A slow drag of 600 scene units (300 to 900 over 1000 ms) should leave the list at y 600,
		// within 1 for float rounding.
		drag(menu, 300, 900, 1000);
		assertEquals(600, list.getY(), 1);
		// The same 600 units in only 100 ms is fast enough to fling. After 3 s the list must pass
		// 1500, further than the 1200 the drag alone would reach.
		drag(menu, 300, 700, 100);
		AppRun.run(3000);
		assertTrue("flung on to " + list.getY(), list.getY() > 1500);
		// Dragging down (900 to 300) moves the list back.
		drag(menu, 900, 300, 1000);
		assertTrue(list.getY() < 1500);
	}

	@Test
	public void buyingAChampionWithEnoughIPUnlocksItOnTheServer() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		// Ahri is the top card and costs 450, so 500 IP is enough and 50 is left.
		ChampionCard ahri = AppRun.cards(menu).get(0);
		AppRun.tap(menu, button(menu, ahri, "champion_buy"));
		// Purchase runs in the background and ends with this message in a dialog or the scene, so
		// the test polls for up to 10 s.
		assertTrue(AppRun.runUntil(() -> AppRun.screen(menu).contains("Congratulations!\n\nYou unlocked Ahri!"), 10000));
		assertEquals("50", menu.topBar.counterText.c().toString());
		// Gives the menu 100 ms of simulated time before checking that the card's buy button is
		// gone.
		AppRun.run(100);
		assertNull(button(menu, ahri, "champion_buy"));
		// A second launch must show the lowered IP and the unlock again.
		MainMenuActivity next = AppRun.menu();
		assertEquals("50", next.topBar.counterText.c().toString());
		assertNull(button(next, AppRun.cards(next).get(0), "champion_buy"));
	}

	@Test
	public void tooFewIPShowsNotEnoughIPAndSendsNoRequest() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		// Scrolls the list 1100 units. Sorting by y keeps the order, so index 3 is still
		// Blitzcrank, priced 3150 against 500 IP.
		drag(menu, 300, 1400, 1000);
		AppRun.tap(menu, button(menu, AppRun.cards(menu).get(3), "champion_buy"));
		AppRun.run(500);
		assertTrue(AppRun.screen(menu).contains("Not enough IP."));
		// A LoadingDialog showing "Processing" would mean a purchase request went out.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof LoadingDialog && AppRun.texts(dialog.getWindow().getDecorView()).contains("Processing"));
		assertEquals("500", menu.topBar.counterText.c().toString());
	}

	@Test
	public void theSkinButtonCyclesSkinsAndTheChoiceIsKept() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		// Index 1 is Annie, the only card in the expected list with a skin toggle.
		AppRun.tap(menu, button(menu, AppRun.cards(menu).get(1), "skin_toggle_button"));
		assertEquals(1, AppRun.cards(menu).get(1).currentSkin);
		// Clearing the in-memory map forces the next launch to read the choice from storage.
		GameState.itemIndexByName.clear(); // a new process
		MainMenuActivity next = AppRun.menu();
		ChampionCard annie = AppRun.cards(next).get(1);
		assertEquals(1, annie.currentSkin);
		assertEquals(Integer.valueOf(1), GameState.itemIndexByName.get("ChampionAnnie"));
		// A second tap brings Annie back to skin 0.
		AppRun.tap(next, button(next, annie, "skin_toggle_button"));
		assertEquals(0, annie.currentSkin);
		GameState.itemIndexByName.clear();
		assertEquals(0, AppRun.cards(AppRun.menu()).get(1).currentSkin);
	}

	/**
	 * Returns the card's first child whose texture region is the very object the loader gives for
	 * that name (an identity test). Returns null if there is none, which marks a missing button.
	 */
	private static org.andengine.c.f.d button(MainMenuActivity menu, ChampionCard card, String texture) {
		for (int i = 0; i < card.getChildCount(); i++) {
			if (card.getChildByIndex(i) instanceof org.andengine.c.f.d && ((org.andengine.c.f.d) card.getChildByIndex(i)).getTextureRegion() == menu.textureLoader.getTextureRegion(texture)) return (org.andengine.c.f.d) card.getChildByIndex(i);
		}
		return null;
	}

	/** A finger moving up the screen's middle from one scene height to another in the given time. */
	private static void drag(MainMenuActivity menu, float fromY, float toY, long millis) {
		View view = AppRun.renderView(menu);
		long start = SystemClock.uptimeMillis();
		for (int step = 0; step <= 10; step++) {
			// Converts scene y (1600 high, y up) to screen y (y down). Example: view height 1600,
			// from 300 to 900, step 5 gives scene 600 and screen 1000.
			float y = view.getHeight() - (fromY + (toY - fromY) * step / 10) * view.getHeight() / 1600f;
			// Event times are spread over millis in tenths, so the speed the view sees is distance
			// / millis: eleven events, one DOWN then ten MOVEs.
			MotionEvent event = MotionEvent.obtain(start, start + millis * step / 10, step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0);
			view.dispatchTouchEvent(event);
			if (step == 10) {
				// Lifts the finger at the final point by sending the last MOVE again as UP.
				event.setAction(MotionEvent.ACTION_UP);
				view.dispatchTouchEvent(event);
			}
			event.recycle();
			// Advances simulated time so the scene handles each step before the next one.
			AppRun.run(50);
		}
	}
}
