// Stand-in for the engine's IOnSceneTouchListener (org.andengine.entity.scene.IOnSceneTouchListener): gets the touches no touch area consumed.
package org.andengine.entity.scene;

public interface IOnSceneTouchListener {
	boolean onSceneTouchEvent(Scene scene, org.andengine.input.touch.TouchEvent touchEvent);
}
