// Stand-in for the engine's ITimerCallback (org.andengine.engine.handler.timer.ITimerCallback): told when a timer's delay has elapsed.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler timerHandler);
}
