// Stand-in for the support library's VelocityTrackerCompat (android.support.v4.view.l): b() is getYVelocity.
package android.support.v4.view;

import android.view.VelocityTracker;

public class l {
	public static float b(VelocityTracker tracker, int pointerId) {
		return tracker.getYVelocity(pointerId);
	}
}
