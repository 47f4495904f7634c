/*
 * Checks a Music made by MusicFactory from an asset against Robolectric's ShadowMediaPlayer. Play
 * and stop must toggle isPlaying, the player must receive the music's volume times the manager's,
 * and play after release must throw MusicException.
 */
package org.andengine.audio.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.andengine.audio.music.exception.MusicException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	@Test
	public void menuMusicPlaysAtChannelTimesManagerVolumeAndRefusesUseAfterRelease() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// Keeps the shadow of the player the factory creates, so its volumes can be read after
		// they are set.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
		MusicManager manager = new MusicManager();
		Music music = MusicFactory.createFromAsset(manager, RuntimeEnvironment.getApplication(), "music/loading.ogg");

		music.play();
		assertTrue(music.isPlaying());
		music.stop();
		assertFalse(music.isPlaying());

		music.setVolume(0.5F, 1F);
		manager.setVolume(0.8F);
		// Left is 0.5 × 0.8 = 0.4 and right is 1 × 0.8 = 0.8, compared within 1e-6.
		assertEquals(0.4F, player[0].getLeftVolume(), 1e-6F);
		assertEquals(0.8F, player[0].getRightVolume(), 1e-6F);

		music.release();
		try {
			music.play();
			fail("play after release");
		} catch (MusicException expected) {
		}
	}
}
