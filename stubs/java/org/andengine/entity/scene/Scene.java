// Stand-in for the engine's Scene (org.andengine.entity.scene.Scene): the root entity; dispatches touches to registered sprites, then to the scene touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

public class Scene extends org.andengine.entity.Entity {
	private final List<org.andengine.c.f.d> touchAreas = new ArrayList<org.andengine.c.f.d>();
	private IOnSceneTouchListener onSceneTouchListener;
	private org.andengine.entity.scene.background.SpriteBackground background;
	private boolean touchAreaBindingOnActionDown;

	public Scene() {
	}

	public void registerTouchArea(org.andengine.c.f.d touchArea) {
		touchAreas.remove(touchArea);
		touchAreas.add(touchArea);
	}

	public boolean unregisterTouchArea(org.andengine.c.f.d touchArea) {
		return touchAreas.remove(touchArea);
	}

	public boolean unregisterTouchAreas(ITouchArea.ITouchAreaMatcher matcher) {
		boolean removed = false;
		for (final org.andengine.c.f.d sprite : new ArrayList<org.andengine.c.f.d>(touchAreas)) {
			boolean matches = matcher.matches(new ITouchArea() {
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

	public void setOnSceneTouchListener(IOnSceneTouchListener onSceneTouchListener) {
		this.onSceneTouchListener = onSceneTouchListener;
	}

	public void setBackground(org.andengine.entity.scene.background.SpriteBackground background) {
		this.background = background;
	}

	// Called by the game once after setting the background; nothing to keep.
	public void b() {
	}

	/**
	 * The flag is stored but never read by onSceneTouchEvent, unlike AndEngine, which sends later
	 * moves and ups to the area bound on the down touch.
	 */
	public void setTouchAreaBindingOnActionDownEnabled(boolean touchAreaBindingOnActionDown) {
		this.touchAreaBindingOnActionDown = touchAreaBindingOnActionDown;
	}

	public boolean onSceneTouchEvent(org.andengine.input.touch.TouchEvent touchEvent) {
		float x = touchEvent.getX();
		float y = touchEvent.getY();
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
		return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, touchEvent);
	}
}
