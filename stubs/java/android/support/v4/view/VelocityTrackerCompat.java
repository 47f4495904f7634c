// Stand-in for the support library's VelocityTrackerCompat (android.support.v4.view.VelocityTrackerCompat): the y velocity of one pointer.
package android.support.v4.view;

import android.view.VelocityTracker;

public class VelocityTrackerCompat {
	public static float getYVelocity(VelocityTracker tracker, int pointerId) {
		return tracker.getYVelocity(pointerId);
	}
}
