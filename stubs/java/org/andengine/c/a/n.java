// Stand-in for the engine's ScaleModifier (org.andengine.c.a.n): tweens an entity's scale, uniform or per axis.
package org.andengine.c.a;

import org.andengine.c.b_2;

public class n extends org.andengine.util.modifier.BaseDurationModifier<b_2> implements h {
	private float fromScaleX;
	private float toScaleX;
	private float fromScaleY;
	private float toScaleY;

	public n(float duration, float fromScale, float toScale) {
		this(duration, fromScale, toScale, fromScale, toScale, null, null);
	}

	public n(float duration, float fromScale, float toScale, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		this(duration, fromScale, toScale, fromScale, toScale, null, easeFunction);
	}

	public n(float duration, float fromScale, float toScale, h.a_2 listener, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		this(duration, fromScale, toScale, fromScale, toScale, listener, easeFunction);
	}

	public n(float duration, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY) {
		this(duration, fromScaleX, toScaleX, fromScaleY, toScaleY, null, null);
	}

	public n(float duration, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		this(duration, fromScaleX, toScaleX, fromScaleY, toScaleY, null, easeFunction);
	}

	private n(float duration, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY, h.a_2 listener, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		super(duration, listener, easeFunction);
		this.fromScaleX = fromScaleX;
		this.toScaleX = toScaleX;
		this.fromScaleY = fromScaleY;
		this.toScaleY = toScaleY;
	}

	public void a(float duration, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY) {
		mDuration = duration;
		this.fromScaleX = fromScaleX;
		this.toScaleX = toScaleX;
		this.fromScaleY = fromScaleY;
		this.toScaleY = toScaleY;
		reset();
	}

	@Override
	protected void onStart(b_2 item) {
		item.setScale(fromScaleX, fromScaleY);
	}

	@Override
	protected void onApply(b_2 item, float percentageDone) {
		item.setScale(interpolate(fromScaleX, toScaleX, percentageDone), interpolate(fromScaleY, toScaleY, percentageDone));
	}
}
