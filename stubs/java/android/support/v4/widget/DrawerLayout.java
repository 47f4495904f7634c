// Stand-in for the support library's DrawerLayout (android.support.v4.widget.DrawerLayout): a FrameLayout whose children with a left/right (start/end) layout_gravity are drawers, hidden until h(View) opens one; b() closes them all; the listener `f` is told.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
	public interface f {
		void a(View drawerView, float slideOffset);

		void a(View drawerView);

		void b(View drawerView);

		void a(int newState);
	}

	private static final int STATE_IDLE = 0;
	private static final int STATE_SETTLING = 2;

	private f listener;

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

	public void setDrawerListener(f listener) {
		this.listener = listener;
	}

	public void h(View drawerView) {
		if (drawerView.getVisibility() == VISIBLE) return;
		if (listener != null) listener.a(STATE_SETTLING);
		drawerView.setVisibility(VISIBLE);
		if (listener != null) {
			listener.a(drawerView, 1f);
			listener.a(drawerView);
			listener.a(STATE_IDLE);
		}
	}

	public void b() {
		List<View> open = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			if (isDrawer(getChildAt(i)) && getChildAt(i).getVisibility() == VISIBLE) open.add(getChildAt(i));
		}
		for (View child : open) {
			if (listener != null) listener.a(STATE_SETTLING);
			child.setVisibility(GONE);
			if (listener != null) {
				listener.a(child, 0f);
				listener.b(child);
				listener.a(STATE_IDLE);
			}
		}
	}

	private boolean isDrawer(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
	}
}
