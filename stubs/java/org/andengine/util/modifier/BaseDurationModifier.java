// Stand-in for the engine's BaseDurationModifier (org.andengine.util.modifier.BaseDurationModifier), unnamed by the game: runs for mDuration seconds, eased, and tells the listener on start and finish.
package org.andengine.util.modifier;

import org.andengine.e.g.e;

public abstract class BaseDurationModifier<T> {
	protected float mDuration;
	private float elapsed;
	private boolean started;
	private boolean finished;
	final org.andengine.c.a.h.a_2 listener;
	final org.andengine.util.modifier.ease.IEaseFunction easeFunction;

	protected BaseDurationModifier(float duration, org.andengine.c.a.h.a_2 listener, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		mDuration = duration;
		this.listener = listener;
		this.easeFunction = easeFunction;
	}

	protected abstract void onStart(T item);

	// Called with the eased fraction done; exactly 1 on the last call.
	protected abstract void onApply(T item, float percentageDone);

	@SuppressWarnings("unchecked")
	public float onUpdate(float secondsElapsed, Object item) {
		if (finished) {
			return 0;
		}
		T target = (T) item;
		if (!started) {
			started = true;
			onStart(target);
			onModifierStarted(target);
		}
		float used = Math.max(0, Math.min(secondsElapsed, mDuration - elapsed));
		elapsed += used;
		if (elapsed >= mDuration) {
			finished = true;
			onApply(target, 1);
			onModifierFinished(target);
		} else if (easeFunction != null) {
			onApply(target, easeFunction.getPercentage(elapsed, mDuration));
		} else {
			onApply(target, elapsed / mDuration);
		}
		return used;
	}

	protected void onModifierStarted(T item) {
		if (listener != null) {
			listener.onModifierStarted(asModifier(), (org.andengine.c.b_2) item);
		}
	}

	protected void onModifierFinished(T item) {
		if (listener != null) {
			listener.onModifierFinished(asModifier(), (org.andengine.c.b_2) item);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private e<org.andengine.c.b_2> asModifier() {
		return (e) this;
	}

	public boolean isFinished() {
		return finished;
	}

	public void reset() {
		elapsed = 0;
		started = false;
		finished = false;
	}

	public float getDuration() {
		return mDuration;
	}

	public e<T> deepCopy() throws e.a_2 {
		throw new e.a_2();
	}

	protected static float interpolate(float from, float to, float percentageDone) {
		if (percentageDone >= 1) {
			return to;
		}
		return from + (to - from) * percentageDone;
	}
}
