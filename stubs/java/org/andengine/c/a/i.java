// Stand-in for the engine's MoveModifier (org.andengine.c.a.i): tweens an entity's x and y together.
package org.andengine.c.a;

import org.andengine.c.b_2;

public class i extends org.andengine.util.modifier.BaseDurationModifier<b_2> implements h {
	private float fromX;
	private float toX;
	private float fromY;
	private float toY;

	public i(float duration, float fromX, float toX, float fromY, float toY) {
		this(duration, fromX, toX, fromY, toY, null, null);
	}

	public i(float duration, float fromX, float toX, float fromY, float toY, h.a_2 listener) {
		this(duration, fromX, toX, fromY, toY, listener, null);
	}

	public i(float duration, float fromX, float toX, float fromY, float toY, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		this(duration, fromX, toX, fromY, toY, null, easeFunction);
	}

	public i(float duration, float fromX, float toX, float fromY, float toY, h.a_2 listener, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		super(duration, listener, easeFunction);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	public void a(float duration, float fromX, float toX, float fromY, float toY) {
		mDuration = duration;
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
		reset();
	}

	@Override
	protected void onStart(b_2 item) {
		item.setPosition(fromX, fromY);
	}

	@Override
	protected void onApply(b_2 item, float percentageDone) {
		item.setPosition(interpolate(fromX, toX, percentageDone), interpolate(fromY, toY, percentageDone));
	}
}
