// Stand-in for the engine's ITimerCallback (org.andengine.b.b.c.a_2): told when a timer's delay has elapsed.
package org.andengine.b.b.c;

public interface a_2 {
	void onTimePassed(b timerHandler);
}
