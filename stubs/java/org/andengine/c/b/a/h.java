// Stand-in for the engine's RectangleOutlineParticleEmitter (org.andengine.c.b.a.h).
package org.andengine.c.b.a;

public class h extends b {
	private float width;
	private float height;

	public h(float centerX, float centerY, float width, float height) {
		super(centerX, centerY);
		this.width = width;
		this.height = height;
	}

	public void a(float width) {
		this.width = width;
	}

	public void b(float height) {
		this.height = height;
	}
}
