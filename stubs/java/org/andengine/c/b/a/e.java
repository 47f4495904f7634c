// Stand-in for the engine's CircleParticleEmitter (org.andengine.c.b.a.e): a filled circle.
package org.andengine.c.b.a;

public class e extends d {
	public e(float centerX, float centerY, float radiusX, float radiusY) {
		super(centerX, centerY, radiusX, radiusY);
	}
}
