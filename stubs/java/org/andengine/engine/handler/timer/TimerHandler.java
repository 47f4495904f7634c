// Stand-in for the engine's TimerHandler (org.andengine.engine.handler.timer.TimerHandler): calls back once its delay has elapsed, again every delay when auto-reset.
package org.andengine.engine.handler.timer;

public class TimerHandler implements org.andengine.engine.handler.IUpdateHandler {
	private final float timerSeconds;
	private final ITimerCallback timerCallback;
	private boolean autoReset;
	private float secondsElapsed;
	private boolean triggered;

	public TimerHandler(float timerSeconds, ITimerCallback timerCallback) {
		this(timerSeconds, false, timerCallback);
	}

	public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback timerCallback) {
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
			// A zero delay fires once per tick here; the engine's loop would not end.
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
