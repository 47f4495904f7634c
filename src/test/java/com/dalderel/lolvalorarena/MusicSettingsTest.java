/*
 * Checks that the two saved music settings decide whether the matchmaking music of an online quick
 * match and the ambience of a match against the bot play, and that each track stops when its match
 * is left. Each pass resets SocialRun and writes both settings before the menu starts again.
 */
package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.dalderel.lolvalorarena.dialog.LoadingDialog;
import org.andengine.audio.music.Music;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's "Matchmaking music" and "Game ambience" settings, as the menu restores them at start. */
@RunWith(RobolectricTestRunner.class)
public class MusicSettingsTest {
	@After
	public void fresh() {
		// Resets the shared social state so the next test starts fresh.
		SocialRun.reset();
	}

	@Test
	public void eachSettingOffKeepsItsTrackSilentWhereOnItPlays() throws Exception {
		for (boolean on : new boolean[] { true, false }) {
			// one setting on and the other off, then the other way round, each from a fresh start
			SocialRun.reset();
			// commit writes the settings at once, before the menu reads them.
			RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putBoolean("matchMakingMusic", on).putBoolean("gameAmbience", !on).commit();
			GameActivity online = OnlineMatchTest.quickMatch();
			assertEquals(on, playing(online.matchmakingMusic));
			// The abort button on the wait dialog leaves the quick match.
			SocialRun.shown(LoadingDialog.class).findViewById(R.id.button).performClick();
			AppRun.run(100);
			assertFalse(playing(online.matchmakingMusic));
			assertEquals(MainMenuActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());

			GameActivity vsAi = MatchTest.start(AppRun.menu());
			assertEquals(!on, playing(vsAi.ambienceMusic));
			vsAi.surrender();
			assertFalse(playing(vsAi.ambienceMusic));
			assertEquals(MainMenuActivity.class.getName(), shadowOf(vsAi).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * A track that was never made counts as silent.
	 */
	private static boolean playing(Music music) {
		return music != null && music.isPlaying();
	}
}
