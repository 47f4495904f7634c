// Stand-in for the engine's PointParticleEmitter (org.andengine.c.b.a.g).
package org.andengine.c.b.a;

public class g extends b {
	public g(float centerX, float centerY) {
		super(centerX, centerY);
	}
}
