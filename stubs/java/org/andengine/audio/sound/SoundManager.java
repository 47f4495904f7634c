// Stand-in for the engine's SoundManager (returned by the activity's getSoundManager()): the SoundPool all sounds play through.
package org.andengine.audio.sound;

import android.media.SoundPool;

import java.util.ArrayList;

public class SoundManager {
	private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(5).build();
	private final ArrayList<Sound> sounds = new ArrayList<Sound>();

	public SoundPool getSoundPool() {
		return soundPool;
	}

	public synchronized void add(Sound sound) {
		sounds.add(sound);
	}

	public synchronized void remove(Sound sound) {
		sounds.remove(sound);
	}

	public void releaseAll() {
		ArrayList<Sound> all;
		synchronized (this) {
			all = new ArrayList<Sound>(sounds);
		}
		for (Sound sound : all) {
			if (!sound.isReleased()) sound.release();
		}
		soundPool.release();
	}
}
