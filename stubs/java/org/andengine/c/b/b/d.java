// Stand-in for the engine's single-value particle initializer base (org.andengine.c.b.b.d): a value range and the hook that would apply it.
package org.andengine.c.b.b;

public abstract class d<T> implements g<T> {
	private float minValue;
	private float maxValue;

	public d(float minValue, float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	protected abstract void a(org.andengine.c.b.a_2<T> particle, float value);
}
