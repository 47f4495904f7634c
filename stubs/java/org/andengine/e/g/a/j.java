// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.j), here a sine ease-out; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class j implements IEaseFunction {
	private static final j INSTANCE = new j();

	private j() {
	}

	public static j a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return (float) Math.sin(t * Math.PI / 2);
	}
}
