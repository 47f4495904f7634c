// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.g), here a quartic ease-in; exact at both ends.
package org.andengine.e.g.a;

public class g implements p {
	private static final g INSTANCE = new g();

	private g() {
	}

	public static g a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return t * t * t * t;
	}
}
