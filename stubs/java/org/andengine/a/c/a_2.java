// Stand-in for the engine's Sound (org.andengine.a.c.a_2): one sound loaded into the sound manager's SoundPool.
package org.andengine.a.c;

import android.util.Log;

public class a_2 {
	private final c soundManager;
	private final int soundId;
	private float rate = 1;
	private boolean released;

	a_2(c soundManager, int soundId) {
		this.soundManager = soundManager;
		this.soundId = soundId;
	}

	public void f() {
		if (released) {
			Log.v("lol", "sound played after release: " + soundId);
			return;
		}
		soundManager.getSoundPool().play(soundId, 1, 1, 1, 0, rate);
	}

	public void c(float rate) {
		this.rate = rate;
	}

	public boolean k() {
		return soundId != 0;
	}

	public boolean a() {
		return released;
	}

	public void h() {
		if (released) return;
		released = true;
		soundManager.getSoundPool().unload(soundId);
		soundManager.remove(this);
	}
}
