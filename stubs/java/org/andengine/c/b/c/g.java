// Stand-in for the engine's RotationParticleModifier (org.andengine.c.b.c.g): keeps its settings only.
package org.andengine.c.b.c;

public class g<T> implements org.andengine.c.b.b.g<T> {
	private final float fromTime;
	private final float toTime;
	private final float fromRotation;
	private final float toRotation;

	public g(float fromTime, float toTime, float fromRotation, float toRotation) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.fromRotation = fromRotation;
		this.toRotation = toRotation;
	}
}
