// Stand-in for the engine's AlphaParticleInitializer (org.andengine.c.b.b.b): keeps its range only.
package org.andengine.c.b.b;

public class b<T> implements g<T> {
	private float minValue;
	private float maxValue;

	public b(float alpha) {
		this(alpha, alpha);
	}

	public b(float minValue, float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void a(float minValue, float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
