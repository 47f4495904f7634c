// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.d), here a cubic ease-in; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class d implements IEaseFunction {
	private static final d INSTANCE = new d();

	private d() {
	}

	public static d a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return t * t * t;
	}
}
