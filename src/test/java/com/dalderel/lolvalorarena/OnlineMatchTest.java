package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.champion.ChampionAnnie;
import com.dalderel.lolvalorarena.dialog.LoadingDialog;
import com.google.android.gms.games.Games;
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

/** Online matches over the Play Games stand-in, whose room never gets an opponent. */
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
		insert.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("gameWaitingTime", "30"))));
		new DefaultHttpClient().execute(insert);
		GameActivity game = quickMatch();
		LoadingDialog wait = SocialRun.shown(LoadingDialog.class);
		TextView timer = wait.findViewById(R.id.timer), average = wait.findViewById(R.id.timer_average);
		assertEquals(game.getString(R.string.connecting), ((TextView) wait.findViewById(R.id.text)).getText().toString());
		assertTrue(AppRun.runUntil(() -> timer.getText().toString().matches("00:0[1-9]") && average.getText().toString().matches(" / \\d\\d:\\d\\d"), 60000));
		String roomId = game.roomId;
		wait.findViewById(R.id.button).performClick();
		AppRun.run(100);
		assertNull(Games.room(roomId));
		assertTrue(game.isFinishing());
		assertEquals(MainMenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aMessageFromTheRoomMovesTheOpponentsBoardAsTheBotsMessageDoes() throws Exception {
		GameActivity game = quickMatch();
		Games.room(game.roomId).receive("ipickchampion|Annie,0".getBytes());
		assertTrue(AppRun.runUntil(() -> game.enemyChampions.size() == 1 && game.enemyChampions.get(0).getY() == ChampionCard.ENEMY_CHAMPIONS_Y, 5000));
		assertTrue(game.enemyChampions.get(0) instanceof ChampionAnnie);
		SocialRun.shown(LoadingDialog.class).findViewById(R.id.button).performClick();
	}

	/** A returning player, signed in on start: Play, Quick match, until the room is made and waits. */
	static GameActivity quickMatch() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putBoolean("wasConnectedToPlay", true).commit();
		MainMenuActivity menu = AppRun.menu();
		AppRun.tap(menu, menu.topBar.communityIcon);
		AppRun.run(100);
		AppRun.dialog().findViewById(R.id.button_quick).performClick();
		assertTrue(AppRun.runUntil(() -> shadowOf(menu).peekNextStartedActivity() != null, 5000));
		GameActivity game = AppRun.next(menu, GameActivity.class);
		assertTrue(AppRun.runUntil(() -> game.roomId != null && SocialRun.shown(LoadingDialog.class) != null, 5000));
		return game;
	}
}
