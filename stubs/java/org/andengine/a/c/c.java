// Stand-in for the engine's SoundManager (returned by the activity's B()): the SoundPool all sounds play through.
package org.andengine.a.c;

import android.media.SoundPool;

import java.util.ArrayList;

public class c {
	private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(5).build();
	private final ArrayList<a_2> sounds = new ArrayList<a_2>();

	public SoundPool getSoundPool() {
		return soundPool;
	}

	public synchronized void add(a_2 sound) {
		sounds.add(sound);
	}

	public synchronized void remove(a_2 sound) {
		sounds.remove(sound);
	}

	public void releaseAll() {
		ArrayList<a_2> all;
		synchronized (this) {
			all = new ArrayList<a_2>(sounds);
		}
		for (a_2 sound : all) {
			if (!sound.a()) sound.h();
		}
		soundPool.release();
	}
}
