// Stand-in for the engine's BaseSingleValueSpanModifier (org.andengine.util.modifier.BaseSingleValueSpanModifier): tweens one float from -> to and hands it to the subclass.
package org.andengine.util.modifier;

public abstract class BaseSingleValueSpanModifier<T> extends BaseDurationModifier<T> {
	private float fromValue;
	private float toValue;

	public BaseSingleValueSpanModifier(float duration, float fromValue, float toValue, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		this(duration, fromValue, toValue, null, easeFunction);
	}

	public BaseSingleValueSpanModifier(float duration, float fromValue, float toValue, org.andengine.c.a.h.a_2 listener, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		super(duration, listener, easeFunction);
		this.fromValue = fromValue;
		this.toValue = toValue;
	}

	protected BaseSingleValueSpanModifier(BaseSingleValueSpanModifier<T> modifier) {
		this(modifier.mDuration, modifier.fromValue, modifier.toValue, modifier.listener, modifier.easeFunction);
	}

	protected abstract void onSetInitialValue(T item, float value);

	protected abstract void onSetValue(T item, float percentageDone, float value);

	@Override
	protected void onStart(T item) {
		onSetInitialValue(item, fromValue);
	}

	@Override
	protected void onApply(T item, float percentageDone) {
		onSetValue(item, percentageDone, interpolate(fromValue, toValue, percentageDone));
	}

	public void reset(float duration, float fromValue, float toValue) {
		mDuration = duration;
		this.fromValue = fromValue;
		this.toValue = toValue;
		reset();
	}
}
