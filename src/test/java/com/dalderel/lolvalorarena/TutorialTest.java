/*
 * Plays the tutorial end to end by simulated touches, starting from the Play dialog's tutorial
 * button. It alternates between tapping past message windows, dragging champions onto enemies,
 * playing cards from the hand and ending turns. After each step it waits for the next expected
 * message. The helpers share one pattern: act, let app time run, then poll the screen's text under
 * a time limit, so a missing message fails with the whole screen quoted. Finally it checks that
 * tutorialDone is saved and that the returning menu says the tutorial is not scored.
 */
package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;
import com.dalderel.lolvalorarena.card.event.AFK;
import com.dalderel.lolvalorarena.card.event.championability.EventChampionAsheAbility1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial, played by touches from the menu's Play dialog to its end and back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	@Test
	public void theTutorialIsPlayedToItsEndAndTheMenuSaysItIsNotScored() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		AppRun.tap(menu, menu.topBar.playButton);
		AppRun.run(100);
		AppRun.dialog().findViewById(R.id.button_tutorial).performClick();
		assertTrue(AppRun.runUntil(() -> shadowOf(menu).peekNextStartedActivity() != null, 5000));
		GameActivity game = AppRun.next(menu, GameActivity.class);
		// Champions are taken from the lineups by index: Ashe and Olaf are the player's first two,
		// and Annie, Caitlyn and Garen are the enemy's first three, as the messages name them.
		ChampionCard ashe = game.playerChampions.get(0), annie = game.enemyChampions.get(0);
		see(game, "Welcome to the tutorial!");
		tap(game, "Ashe is a ranged");
		tap(game, "Attack damage champions");
		tap(game, "To do this, slowly drag Ashe");
		attack(game, ashe, annie);
		endTurn(game, "As expected, Annie responded");
		tap(game, "Annie dealt only 1 damage");
		tap(game, "Also you got your first champion ability card");
		tap(game, "In the next enemy turn Caitlyn");
		ChampionCard caitlyn = game.enemyChampions.get(1);
		play(game, EventChampionAsheAbility1.class, caitlyn);
		see(game, "Now you can also basic attack her");
		attack(game, ashe, caitlyn);
		endTurn(game, "Enemy Caitlyn attacked you and dealt half damage");
		ChampionCard olaf = game.playerChampions.get(1), garen = game.enemyChampions.get(2);
		tap(game, "Knowing the rules of engagement");
		tap(game, "Go ahead and use both your champions");
		attack(game, ashe, annie);
		attack(game, olaf, caitlyn);
		endTurn(game, "Great! You scored a double kill!");
		tap(game, "The more champions you slay");
		tap(game, "Score is represented");
		tap(game, "Garen attacked you.");
		play(game, AFK.class, garen);
		attack(game, ashe, garen);
		attack(game, olaf, garen);
		tap(game, "Your event card made Garen stunned");
		endTurn(game, "This concludes the tutorial.");
		tap(game, "For each game you play");
		AppRun.run(1000);
		// The same spot tap() uses for message windows closes the last one, and that must finish
		// the game activity.
		AppRun.tap(game, 480, 850);
		assertTrue(game.isFinishing());
		assertTrue(game.getSharedPreferences("save", Context.MODE_PRIVATE).getBoolean("tutorialDone", false));
		MainMenuActivity after = AppRun.menu(AppRun.next(game, MainMenuActivity.class));
		assertTrue(AppRun.screen(after).contains("Tutorial is not scored!"));
	}

	static void see(GameActivity game, String text) {
		// Polls for up to 15000 ms; on a timeout the assertion message quotes the expected text
		// and the whole screen.
		assertTrue("no \"" + text + "\" on:\n" + AppRun.screen(game), AppRun.runUntil(() -> AppRun.screen(game).contains(text), 15000));
	}

	/** Taps the tutorial's window once its message has faded in, and sees the next. */
	static void tap(GameActivity game, String next) {
		AppRun.run(1000);
		AppRun.tap(game, 480, 850);
		see(game, next);
	}

	static void attack(GameActivity game, ChampionCard from, ChampionCard to) {
		MatchTest.drag(game, from, to);
		AppRun.run(3000);
	}

	/** Drags a card of the hand onto an enemy. */
	static void play(GameActivity game, Class<? extends PlayableCard> type, ChampionCard target) {
		// Waits up to 5000 ms for a card of the type to reach the hand, then 1000 ms more, before
		// taking the first one found.
		assertTrue(AppRun.runUntil(() -> game.cardsInHand.stream().anyMatch(type::isInstance), 5000));
		AppRun.run(1000);
		PlayableCard card = game.cardsInHand.stream().filter(type::isInstance).findFirst().get();
		// Down, move and up are sent as separate touches, so the game sees a drag from 50 px left
		// of the card's x to the target's small-card x.
		AppRun.touch(game, MotionEvent.ACTION_DOWN, card.getX() - 50, card.getY());
		AppRun.touch(game, MotionEvent.ACTION_MOVE, target.getSmallCardX(), target.getY());
		AppRun.touch(game, MotionEvent.ACTION_UP, target.getSmallCardX(), target.getY());
		AppRun.run(1000);
	}

	static void endTurn(GameActivity game, String next) {
		// Waits up to 5000 ms for the end turn button's x to reach 178 before tapping it; if it
		// never gets there, the test fails.
		assertTrue(AppRun.runUntil(() -> game.endTurnButton.getX() == 178, 5000));
		AppRun.tap(game, game.endTurnButton);
		see(game, next);
	}
}
