// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.d), here a cubic ease-in; exact at both ends.
package org.andengine.e.g.a;

public class d implements p {
	private static final d INSTANCE = new d();

	private d() {
	}

	public static d a() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float secondsElapsed, float duration) {
		if (duration <= 0 || secondsElapsed >= duration) {
			return 1;
		}
		if (secondsElapsed <= 0) {
			return 0;
		}
		float t = secondsElapsed / duration;
		return t * t * t;
	}
}
