package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import com.dalderel.AppUtils;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.dialog.PickChampionDialog;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A whole match against the bot, played by touches from the menu's Play dialog to the post-game screen. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	@Test
	public void aMatchAgainstTheBotIsPlayedByTouchesAndItsResultReachesTheServer() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		int ip = GameState.retryCount, score = GameState.score;
		GameActivity game = start(menu);
		// The loop plays at most 40 turns, waiting up to 120 seconds for each, and ends once the
		// match finishes.
		for (int turn = 0; turn < 40 && AppRun.runUntil(() -> yourTurn(game) || game.isFinishing(), 120000) && !game.isFinishing(); turn++) {
			pickEventCard(game);
			for (ChampionCard attacker : game.playerChampions) {
				ChampionCard target = null;
				for (ChampionCard enemy : game.enemyChampions) {
					// Each attacker hits the living, targetable enemy with the least health; on a
					// tie, the first in order is kept.
					if (enemy.isDeadFor == 0 && enemy.canBeTargeted && game.gameController.canFocusCard(enemy) && (target == null || health(enemy) < health(target))) target = enemy;
				}
				if (attacker.canBasicAttack && target != null) {
					drag(game, attacker, target);
					ChampionCard defender = target;
					// The next attacker waits until the defender has taken this attack, at most 3
					// seconds.
					AppRun.runUntil(() -> !defender.waitingForActionEvent, 3000);
				}
			}
			AppRun.tap(game, game.endTurnButton);
		}
		assertTrue(game.isFinishing());
		boolean won = GameState.lastGameWon;
		// Leaving the post-game screen opens the menu again, which shows the influence won.
		MainMenuActivity after = AppRun.menu(AppRun.next(game, MainMenuActivity.class));
		Matcher shown = Pattern.compile("Influence points won\n(\\d+)\n").matcher(AppRun.screen(after));
		assertTrue(shown.find());
		int influence = Integer.parseInt(shown.group(1));
		// the server adds the influence the screen shows to the IP, and 20 points of score for a win, 5 for a loss
		assertTrue(AppRun.runUntil(() -> GameState.retryCount == ip + influence && GameState.score == score + (won ? 20 : 5), 20000));
		// The top bar's counter shows the new IP.
		assertEquals(String.valueOf(ip + influence), after.topBar.counterText.c().toString());
	}

	static int health(ChampionCard champion) {
		// Health is read from the card's text, so a non-number throws NumberFormatException.
		return Integer.parseInt(champion.cardHealthText.c().toString());
	}

	/** Play, Vs AI, then the first champion offered at each pick of the draft, until the player's first turn. */
	static GameActivity start(MainMenuActivity menu) throws Exception {
		return start(menu, null);
	}

	/** The same, with the game's random source seeded just before the first pick, on which the bot's picks follow. */
	static GameActivity start(MainMenuActivity menu, Long seed) throws Exception {
		AppRun.tap(menu, menu.topBar.playButton);
		AppRun.run(100);
		AppRun.dialog().findViewById(R.id.button_vsai).performClick();
		assertTrue(AppRun.runUntil(() -> shadowOf(menu).peekNextStartedActivity() != null, 5000));
		GameActivity game = AppRun.next(menu, GameActivity.class);
		// The player makes five picks, and the bot's picks come between them.
		while (game.playerChampions.size() < 5) {
			assertTrue(AppRun.runUntil(() -> AppRun.dialog() instanceof PickChampionDialog, 5000));
			AppRun.run(100);
			// The source is seeded once, right before the player's first pick.
			if (seed != null && game.playerChampions.isEmpty()) AppUtils.random.setSeed(seed);
			AppRun.dialog().findViewById(R.id.button_ok).performClick();
		}
		assertTrue(AppRun.runUntil(() -> yourTurn(game), 10000));
		return game;
	}

	/** The player's turn, with the End turn button in place. */
	static boolean yourTurn(GameActivity game) {
		return game.isPlayerTurn && game.endTurnButton.getX() == 178;
	}

	/** Takes the first of the event cards offered once the pick has opened, if it opened. */
	static void pickEventCard(GameActivity game) {
		AppRun.run(500);
		// Nothing is tapped when no pick opened within 500 ms.
		if (game.deckPicker.getChildCount() > 0) AppRun.tap(game, (org.andengine.c.b_2) game.deckPicker.getChildByIndex(0));
		AppRun.run(1000);
	}

	static void drag(GameActivity game, ChampionCard from, ChampionCard to) {
		AppRun.touch(game, MotionEvent.ACTION_DOWN, from.getSmallCardX(), from.getY());
		AppRun.touch(game, MotionEvent.ACTION_MOVE, to.getSmallCardX(), to.getY());
		AppRun.touch(game, MotionEvent.ACTION_UP, to.getSmallCardX(), to.getY());
	}
}
