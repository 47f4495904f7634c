// Stand-in for the engine's TouchEvent (org.andengine.input.touch.TouchEvent): a touch in scene coordinates.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	/**
	 * There is no pointer id, unlike AndEngine's TouchEvent, which has getPointerID().
	 */
	private final int action;
	private final float x;
	private final float y;
	private final MotionEvent motionEvent;

	public TouchEvent(int action, float x, float y, MotionEvent motionEvent) {
		this.action = action;
		this.x = x;
		this.y = y;
		this.motionEvent = motionEvent;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isActionDown() {
		return action == MotionEvent.ACTION_DOWN;
	}

	public boolean isActionUp() {
		return action == MotionEvent.ACTION_UP;
	}

	public boolean isActionMove() {
		return action == MotionEvent.ACTION_MOVE;
	}

	public boolean isActionCancel() {
		return action == MotionEvent.ACTION_CANCEL;
	}

	public boolean isActionOutside() {
		return action == MotionEvent.ACTION_OUTSIDE;
	}

	public MotionEvent getMotionEvent() {
		return motionEvent;
	}
}
