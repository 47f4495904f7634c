// Stand-in for the engine's CircleOutlineParticleEmitter (org.andengine.c.b.a.d).
package org.andengine.c.b.a;

public class d extends b {
	private float radiusX;
	private float radiusY;

	public d(float centerX, float centerY, float radius) {
		this(centerX, centerY, radius, radius);
	}

	public d(float centerX, float centerY, float radiusX, float radiusY) {
		super(centerX, centerY);
		this.radiusX = radiusX;
		this.radiusY = radiusY;
	}

	public void a(float radiusX) {
		this.radiusX = radiusX;
	}

	public void b(float radiusY) {
		this.radiusY = radiusY;
	}
}
