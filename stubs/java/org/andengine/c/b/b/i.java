// Stand-in for the engine's ScaleParticleInitializer (org.andengine.c.b.b.i): keeps its range only.
package org.andengine.c.b.b;

public class i<T> implements g<T> {
	private float minValue;
	private float maxValue;

	public i(float minValue, float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void a(float minValue, float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
