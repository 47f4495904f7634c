// Stand-in for the engine's ExpireParticleInitializer (org.andengine.c.b.b.f): keeps its range only.
package org.andengine.c.b.b;

public class f<T> implements g<T> {
	private float minValue;
	private float maxValue;

	public f(float lifetime) {
		this(lifetime, lifetime);
	}

	public f(float minValue, float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void a(float minValue, float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
