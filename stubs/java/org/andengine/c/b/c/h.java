// Stand-in for the engine's ScaleParticleModifier (org.andengine.c.b.c.h): keeps its settings only.
package org.andengine.c.b.c;

/**
 * Never rescales particles; the engine's scales them over that span.
 */
public class h<T> implements org.andengine.c.b.b.g<T> {
	private final float fromTime;
	private final float toTime;
	private final float fromMinScale;
	private final float toMinScale;
	private final float fromMaxScale;
	private final float toMaxScale;

	public h(float fromTime, float toTime, float fromMinScale, float toMinScale, float fromMaxScale, float toMaxScale) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.fromMinScale = fromMinScale;
		this.toMinScale = toMinScale;
		this.fromMaxScale = fromMaxScale;
		this.toMaxScale = toMaxScale;
	}
}
