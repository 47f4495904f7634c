// Stand-in for the engine's IOnSceneTouchListener (org.andengine.c.d.c): gets the touches no touch area consumed.
package org.andengine.c.d;

public interface c {
	boolean a(e scene, org.andengine.input.a.a_2 touchEvent);
}
