// Stand-in for the engine's IEaseFunction (org.andengine.util.modifier.ease.IEaseFunction): maps time elapsed to the fraction of a tween done, exact at both ends.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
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
