// Stand-in for the engine's TimerHandler (org.andengine.b.b.c.b): calls back once its delay has elapsed, again every delay when auto-reset.
package org.andengine.b.b.c;

public class b implements org.andengine.b.b.d {
	private final float timerSeconds;
	private final a_2 timerCallback;
	private boolean autoReset;
	private float secondsElapsed;
	private boolean triggered;

	public b(float timerSeconds, a_2 timerCallback) {
		this(timerSeconds, false, timerCallback);
	}

	public b(float timerSeconds, boolean autoReset, a_2 timerCallback) {
		this.timerSeconds = timerSeconds;
		this.autoReset = autoReset;
		this.timerCallback = timerCallback;
	}

	public void a(boolean autoReset) {
		this.autoReset = autoReset;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (autoReset) {
			this.secondsElapsed += secondsElapsed;
			do {
				if (this.secondsElapsed < timerSeconds) return;
				this.secondsElapsed -= timerSeconds;
				timerCallback.onTimePassed(this);
			} while (autoReset && timerSeconds > 0);
		} else if (!triggered) {
			this.secondsElapsed += secondsElapsed;
			if (this.secondsElapsed >= timerSeconds) {
				triggered = true;
				timerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		triggered = false;
		secondsElapsed = 0;
	}
}
