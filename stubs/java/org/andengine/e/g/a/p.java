// Stand-in for the engine's IEaseFunction (org.andengine.e.g.a.p): maps time elapsed to the fraction of a tween done.
package org.andengine.e.g.a;

public interface p {
	float getPercentage(float secondsElapsed, float duration);
}
