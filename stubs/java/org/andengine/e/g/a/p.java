// Stand-in for the engine's IEaseFunction (org.andengine.e.g.a.p): maps time elapsed to the fraction of a tween done, exact at both ends.
package org.andengine.e.g.a;

public interface p {
	float curve(float fractionOfDuration);

	default float getPercentage(float secondsElapsed, float duration) {
		if (duration <= 0 || secondsElapsed >= duration) {
			return 1;
		}
		if (secondsElapsed <= 0) {
			return 0;
		}
		return curve(secondsElapsed / duration);
	}
}
