// Stand-in for the engine's IModifier (org.andengine.e.g.e): a timed change applied to an item on each tick.
package org.andengine.e.g;

public interface e<T> {
	float onUpdate(float secondsElapsed, T item);

	boolean isFinished();

	void reset();

	float getDuration();

	e<T> deepCopy() throws a_2;

	class a_2 extends RuntimeException {
		public a_2() {
			super("deep copy not supported");
		}
	}
}
