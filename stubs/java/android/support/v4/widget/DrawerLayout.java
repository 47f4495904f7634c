// Stand-in for the support library's DrawerLayout (android.support.v4.widget.DrawerLayout): a FrameLayout whose children with a left/right (start/end) layout_gravity are drawers, hidden until openDrawer(View) opens one; closeDrawers() closes them all; the DrawerListener is told.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);

		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);

		void onDrawerStateChanged(int newState);
	}

	private static final int STATE_IDLE = 0;
	private static final int STATE_SETTLING = 2;

	private DrawerListener listener;

	public DrawerLayout(Context context) {
		super(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (isDrawer(getChildAt(i))) getChildAt(i).setVisibility(GONE);
		}
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	/**
	 * Opens at once with a single slide report of 1. The support library's DrawerLayout animates
	 * the drawer, reporting slide offsets over frames, and throws IllegalArgumentException for a
	 * view that is not a drawer; this stub has no such check.
	 */
	public void openDrawer(View drawerView) {
		if (drawerView.getVisibility() == VISIBLE) return;
		if (listener != null) listener.onDrawerStateChanged(STATE_SETTLING);
		drawerView.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onDrawerSlide(drawerView, 1f);
			listener.onDrawerOpened(drawerView);
			listener.onDrawerStateChanged(STATE_IDLE);
		}
	}

	public void closeDrawers() {
		List<View> open = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			if (isDrawer(getChildAt(i)) && getChildAt(i).getVisibility() == VISIBLE) open.add(getChildAt(i));
		}
		for (View child : open) {
			if (listener != null) listener.onDrawerStateChanged(STATE_SETTLING);
			child.setVisibility(GONE);
			if (listener != null) {
				listener.onDrawerSlide(child, 0f);
				listener.onDrawerClosed(child);
				listener.onDrawerStateChanged(STATE_IDLE);
			}
		}
	}

	private boolean isDrawer(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
	}
}
