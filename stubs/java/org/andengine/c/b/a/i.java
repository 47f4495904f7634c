// Stand-in for the engine's RectangleParticleEmitter (org.andengine.c.b.a.i): a filled rectangle.
package org.andengine.c.b.a;

public class i extends h {
	public i(float centerX, float centerY, float width, float height) {
		super(centerX, centerY, width, height);
	}
}
