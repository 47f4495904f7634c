// Stand-in for the engine's Sound: one sound loaded into the sound manager's SoundPool.
package org.andengine.audio.sound;

import android.util.Log;

public class Sound {
	private final SoundManager soundManager;
	private final int soundId;
	private float rate = 1;
	private boolean released;

	Sound(SoundManager soundManager, int soundId) {
		this.soundManager = soundManager;
		this.soundId = soundId;
	}

	public void play() {
		// A released sound only logs here, where the engine's Sound throws.
		if (released) {
			Log.v("lol", "sound played after release: " + soundId);
			return;
		}
		soundManager.getSoundPool().play(soundId, 1, 1, 1, 0, rate);
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public boolean isLoaded() {
		return soundId != 0;
	}

	public boolean isReleased() {
		return released;
	}

	public void release() {
		if (released) return;
		released = true;
		soundManager.getSoundPool().unload(soundId);
		soundManager.remove(this);
	}
}
