// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.i), here a sine ease-in; exact at both ends.
package org.andengine.e.g.a;

public class i implements p {
	private static final i INSTANCE = new i();

	private i() {
	}

	public static i a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return 1 - (float) Math.cos(t * Math.PI / 2);
	}
}
