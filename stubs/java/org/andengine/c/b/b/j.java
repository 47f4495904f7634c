// Stand-in for the engine's VelocityParticleInitializer (org.andengine.c.b.b.j): keeps its ranges only.
package org.andengine.c.b.b;

public class j<T> implements g<T> {
	private float minX;
	private float maxX;
	private float minY;
	private float maxY;

	public j(float minX, float maxX, float minY, float maxY) {
		a(minX, maxX, minY, maxY);
	}

	public void a(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	public void a(float minX, float minY) {
		this.minX = minX;
		this.minY = minY;
	}

	public void b(float maxX, float maxY) {
		this.maxX = maxX;
		this.maxY = maxY;
	}
}
