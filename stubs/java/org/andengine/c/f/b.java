// Stand-in for the engine's AnimationData (org.andengine.c.f.b): frame durations, tile indices and extra loops (0 = play once, negative = forever).
package org.andengine.c.f;

public class b {
	final long[] frameDurations;
	final int[] frames;
	final int loopCount;

	public b(long[] frameDurations, int[] frames, int loopCount) {
		this.frameDurations = frameDurations;
		this.frames = frames;
		this.loopCount = loopCount;
	}
}
