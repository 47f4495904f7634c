// Stand-in for the engine's RotationParticleInitializer (org.andengine.c.b.b.h): keeps its range only.
package org.andengine.c.b.b;

public class h<T> implements g<T> {
	private float minValue;
	private float maxValue;

	public h(float minValue, float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void a(float minValue, float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
