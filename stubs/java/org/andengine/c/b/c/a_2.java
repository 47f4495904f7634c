// Stand-in for the engine's AlphaParticleModifier (org.andengine.c.b.c.a_2): keeps its settings only.
package org.andengine.c.b.c;

public class a_2<T> implements org.andengine.c.b.b.g<T> {
	private final float fromTime;
	private final float toTime;
	private final float fromAlpha;
	private final float toAlpha;

	public a_2(float fromTime, float toTime, float fromAlpha, float toAlpha) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
	}
}
