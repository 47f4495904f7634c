// Stand-in for the engine's Scene (org.andengine.c.d.e): the root entity; dispatches touches to registered sprites, then to the scene touch listener.
package org.andengine.c.d;

import java.util.ArrayList;
import java.util.List;

public class e extends org.andengine.c.a_2 {
	private final List<org.andengine.c.f.d> touchAreas = new ArrayList<org.andengine.c.f.d>();
	private c onSceneTouchListener;
	private org.andengine.c.d.a.d background;
	private boolean touchAreaBindingOnActionDown;

	public e() {
	}

	public void a(org.andengine.c.f.d touchArea) {
		touchAreas.remove(touchArea);
		touchAreas.add(touchArea);
	}

	public boolean b(org.andengine.c.f.d touchArea) {
		return touchAreas.remove(touchArea);
	}

	public boolean a(d.a_2 matcher) {
		boolean removed = false;
		for (final org.andengine.c.f.d sprite : new ArrayList<org.andengine.c.f.d>(touchAreas)) {
			boolean matches = matcher.a(new d() {
				@Override
				public org.andengine.c.f.d getSprite() {
					return sprite;
				}
			});
			if (matches) {
				removed |= touchAreas.remove(sprite);
			}
		}
		return removed;
	}

	public void a(c onSceneTouchListener) {
		this.onSceneTouchListener = onSceneTouchListener;
	}

	public void a(org.andengine.c.d.a.d background) {
		this.background = background;
	}

	// Called by the game once after setting the background; nothing to keep.
	public void b() {
	}

	public void a(boolean touchAreaBindingOnActionDown) {
		this.touchAreaBindingOnActionDown = touchAreaBindingOnActionDown;
	}

	public boolean onSceneTouchEvent(org.andengine.input.a.a_2 touchEvent) {
		float x = touchEvent.b();
		float y = touchEvent.c();
		List<org.andengine.c.f.d> areas = new ArrayList<org.andengine.c.f.d>(touchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			org.andengine.c.f.d area = areas.get(i);
			if (!touchAreas.contains(area)) {
				continue;
			}
			if (area.contains(x, y)) {
				float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
				if (area.onAreaTouched(touchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return onSceneTouchListener != null && onSceneTouchListener.a(this, touchEvent);
	}
}
