// Stand-in for the engine's ParallelEntityModifier (org.andengine.c.a.l): runs its modifiers together and ends with the longest.
package org.andengine.c.a;

import org.andengine.c.b_2;

public class l implements h {
	private final h[] modifiers;
	private final h.a_2 listener;
	private boolean started;
	private boolean finished;

	public l(h... modifiers) {
		this(null, modifiers);
	}

	public l(h.a_2 listener, h... modifiers) {
		this.listener = listener;
		this.modifiers = modifiers;
	}

	@Override
	@SuppressWarnings("unchecked")
	public float onUpdate(float secondsElapsed, Object item) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			if (listener != null) {
				listener.onModifierStarted(this, (b_2) item);
			}
		}
		float used = 0;
		boolean allFinished = true;
		for (h modifier : modifiers) {
			if (!modifier.isFinished()) {
				used = Math.max(used, modifier.onUpdate(secondsElapsed, item));
			}
			allFinished &= modifier.isFinished();
		}
		if (allFinished) {
			finished = true;
			if (listener != null) {
				listener.onModifierFinished(this, (b_2) item);
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void reset() {
		started = false;
		finished = false;
		for (h modifier : modifiers) {
			modifier.reset();
		}
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (h modifier : modifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	public h deepCopy() throws org.andengine.e.g.e.a_2 {
		// Always throws e.a_2 here, while the engine's parallel modifier makes a copy.
		throw new org.andengine.e.g.e.a_2();
	}
}
