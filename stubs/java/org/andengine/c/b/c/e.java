// Stand-in for the engine's ColorParticleModifier (org.andengine.c.b.c.e): keeps its settings only.
package org.andengine.c.b.c;

/**
 * Never recolours particles; the engine's blends colour over that span.
 */
public class e<T> implements org.andengine.c.b.b.g<T> {
	private final float fromTime;
	private final float toTime;
	private final float fromRed;
	private final float toRed;
	private final float fromGreen;
	private final float toGreen;
	private final float fromBlue;
	private final float toBlue;

	public e(float fromTime, float toTime, float fromRed, float toRed, float fromGreen, float toGreen, float fromBlue, float toBlue) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.fromRed = fromRed;
		this.toRed = toRed;
		this.fromGreen = fromGreen;
		this.toGreen = toGreen;
		this.fromBlue = fromBlue;
		this.toBlue = toBlue;
	}
}
