/*
 * Tests of online quick matches: the wait dialog with its timers and abort, a full match against a
 * second participant who joins the room, and the failure when that participant leaves. quickMatch
 * brings the app to a made room with its LoadingDialog showing. The opponent's messages are then
 * fed in through Room.receive by say, and what the app sends is read from room.sent(). SocialRun
 * is reset before and after each test.
 */
package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.dialog.LoadingDialog;
import com.dalderel.lolvalorarena.dialog.PickChampionDialog;
import com.dalderel.lolvalorarena.dialog.SimpleAlertDialog;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.Room;
import java.util.Arrays;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Online matches over the Play Games stand-in; the opponent's phone is played through its room. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
	@Before
	@After
	public void fresh() {
		SocialRun.reset();
	}

	@Test
	public void aQuickMatchWaitsWithTheTimerAndTheServersAverageWaitUntilAborted() throws Exception {
		// a game registered before, as a matched player's InsertGameTask does, gives the server an average
		AppRun.startServer();
		HttpPost insert = new HttpPost("https://game-api.example/api/insertgame.php");
		// The waiting time of 30 seconds is posted as a form field.
		insert.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("gameWaitingTime", "30"))));
		new DefaultHttpClient().execute(insert);
		GameActivity game = quickMatch();
		LoadingDialog wait = SocialRun.shown(LoadingDialog.class);
		TextView timer = wait.findViewById(R.id.timer), average = wait.findViewById(R.id.timer_average);
		assertEquals(game.getString(R.string.connecting), ((TextView) wait.findViewById(R.id.text)).getText().toString());
		// The timer must reach a second from 1 to 9, and the average must show as " / mm:ss".
		assertTrue(AppRun.runUntil(() -> timer.getText().toString().matches("00:0[1-9]") && average.getText().toString().matches(" / \\d\\d:\\d\\d"), 60000));
		String roomId = game.roomId;
		// Aborting removes the room and sends the app back to the menu.
		wait.findViewById(R.id.button).performClick();
		AppRun.run(100);
		assertNull(Games.room(roomId));
		assertTrue(game.isFinishing());
		assertEquals(MainMenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOnlineMatchRunsFromQuickMatchToThePostGameScreenWithTheOpponentPlayedThroughTheRoom() throws Exception {
		GameActivity game = quickMatch();
		int score = GameState.score;
		Room room = Games.room(game.roomId);
		// an opponent with a higher participant id than the app's p_1 makes the app the host
		room.join("p_2", "Rival");
		// As host, the app sends its session token to the room as gamesync|token.
		assertTrue(AppRun.runUntil(() -> GameState.sessionToken != null && room.sent().contains("gamesync|" + GameState.sessionToken), 10000));
		// the draft: the host picks 1, 2 and 2 champions, the opponent 2, 2 and 1
		pick(game, 1);
		// Each ipickchampion message names a champion; ifinishturn ends the opponent's part of the
		// draft.
		say(room, "ipickchampion|Ahri,0", "ipickchampion|Lux,0", "ifinishturn|0");
		pick(game, 2);
		say(room, "ipickchampion|Olaf,0", "ipickchampion|Kayle,0", "ifinishturn|0");
		pick(game, 2);
		say(room, "ipickchampion|Ezreal,0", "ifinishturn|0");
		for (int turn = 0; turn < 2; turn++) {
			assertTrue(AppRun.runUntil(() -> MatchTest.yourTurn(game), 20000));
			MatchTest.pickEventCard(game);
			// The count before the attack lets only the messages sent after it be compared.
			int sent = room.sent().size();
			ChampionCard mine = game.playerChampions.get(0);
			MatchTest.drag(game, mine, game.enemyChampions.get(0));
			AppRun.run(3000);
			AppRun.tap(game, game.endTurnButton);
			assertEquals(Arrays.asList("iattack|" + mine.championName.c() + "-Ahri", "ifinishturn|0"), room.sent().subList(sent, room.sent().size()));

			ChampionCard target = game.playerChampions.get(1);
			int health = MatchTest.health(target);
			say(room, "iattack|Ahri-" + target.championName.c());
			AppRun.run(3000);
			assertTrue(MatchTest.health(target) < health);
			health = MatchTest.health(target);
			// The ievent message plays Lux's first ability on the app's target, named with the
			// Your prefix.
			say(room, "ievent|Lux-EventChampionLuxAbility1-Your" + target.championName.c() + "-null-null");
			AppRun.run(3000);
			assertTrue(MatchTest.health(target) < health);
			say(room, "ifinishturn|0");
		}
		assertTrue(AppRun.runUntil(() -> MatchTest.yourTurn(game), 20000));
		game.onBackPressed();
		// Surrendering removes the room before the post-game menu is started.
		AppRun.dialog().findViewById(R.id.button).performClick();
		assertNull(Games.room(room.getRoomId()));
		MainMenuActivity after = AppRun.menu(AppRun.next(game, MainMenuActivity.class));
		// Two turns are too few for a scored game, yet the result is still sent.
		assertTrue(AppRun.screen(after).contains("This game was too short to be scored!"));
		// the result reached the server, which scores a loss 5
		assertTrue(AppRun.runUntil(() -> GameState.score == score + 5, 20000));
	}

	@Test
	public void theOpponentLeavingMidMatchBringsTheConnectionFailureAndThenTheMenu() throws Exception {
		GameActivity game = quickMatch();
		Room room = Games.room(game.roomId);
		// a lower participant id makes the app the guest: the host hands on its game's id and picks first
		room.join("p_0", "Rival");
		// As guest, the app takes the host's token from the gamesync message.
		say(room, "gamesync|g77");
		assertTrue(AppRun.runUntil(() -> "g77".equals(GameState.sessionToken), 10000));
		say(room, "ipickchampion|Ahri,0", "ifinishturn|0");
		pick(game, 2);
		// By this point the app has sent three messages to the room.
		assertEquals(3, room.sent().size());
		// When the opponent leaves, the app shows the connection failure and, after OK, returns to
		// the menu.
		room.leave("p_0");
		AppRun.run(500);
		SimpleAlertDialog failure = SocialRun.shown(SimpleAlertDialog.class);
		assertEquals(game.getString(R.string.cannot_connect_to_game_server), ((TextView) failure.findViewById(R.id.text)).getText().toString());
		failure.findViewById(R.id.button).performClick();
		AppRun.run(500);
		assertTrue(game.isFinishing());
		assertEquals(MainMenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	/** The opponent's messages, through the room. */
	private static void say(Room room, String... messages) {
		for (String message : messages) room.receive(message.getBytes());
		// The 500 ms after the last message let the app handle all of them.
		AppRun.run(500);
	}

	/** Takes the first champion offered at each of the app's picks. */
	private static void pick(GameActivity game, int picks) {
		for (int i = 0; i < picks; i++) {
			// Waits until a pick dialog is shown, then 100 ms more before OK.
			assertTrue(AppRun.runUntil(() -> AppRun.dialog() instanceof PickChampionDialog && AppRun.dialog().isShowing(), 10000));
			AppRun.run(100);
			AppRun.dialog().findViewById(R.id.button_ok).performClick();
		}
	}

	/** A returning player, signed in on start: Play, Quick match, until the room is made and waits. */
	static GameActivity quickMatch() throws Exception {
		// Setting wasConnectedToPlay before the menu starts makes it sign in on start.
		RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putBoolean("wasConnectedToPlay", true).commit();
		MainMenuActivity menu = AppRun.menu();
		AppRun.tap(menu, menu.topBar.playButton);
		AppRun.run(100);
		AppRun.dialog().findViewById(R.id.button_quick).performClick();
		assertTrue(AppRun.runUntil(() -> shadowOf(menu).peekNextStartedActivity() != null, 5000));
		GameActivity game = AppRun.next(menu, GameActivity.class);
		// The helper returns once the room id is set and the wait dialog is showing.
		assertTrue(AppRun.runUntil(() -> game.roomId != null && SocialRun.shown(LoadingDialog.class) != null, 5000));
		return game;
	}
}
