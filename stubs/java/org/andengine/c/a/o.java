// Stand-in for the engine's SequenceEntityModifier (org.andengine.c.a.o): runs its modifiers one after another, each with its own listener.
package org.andengine.c.a;

import org.andengine.c.b_2;

public class o implements h {
	private final h[] modifiers;
	private final h.a_2 listener;
	private int current;
	private boolean started;
	private boolean finished;

	public o(h... modifiers) {
		this(null, modifiers);
	}

	public o(h.a_2 listener, h... modifiers) {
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
		float left = secondsElapsed;
		while (current < modifiers.length) {
			h modifier = modifiers[current];
			left -= modifier.onUpdate(left, item);
			if (!modifier.isFinished()) {
				break;
			}
			current++;
		}
		if (current >= modifiers.length) {
			finished = true;
			if (listener != null) {
				listener.onModifierFinished(this, (b_2) item);
			}
		}
		return secondsElapsed - left;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void reset() {
		current = 0;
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
			duration += modifier.getDuration();
		}
		return duration;
	}

	@Override
	public h deepCopy() throws org.andengine.e.g.e.a_2 {
		// Always throws e.a_2 here, while the engine's sequence modifier makes a copy.
		throw new org.andengine.e.g.e.a_2();
	}
}
