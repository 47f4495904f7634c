// Stand-in for the engine's ITouchArea (org.andengine.entity.scene.ITouchArea) with its ITouchAreaMatcher; sprites are not touch areas here, the scene wraps them.
package org.andengine.entity.scene;

public interface ITouchArea {
	org.andengine.c.f.d getSprite();

	interface ITouchAreaMatcher {
		boolean matches(ITouchArea touchArea);
	}
}
