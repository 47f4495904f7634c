// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.a_2), here a quadratic ease-in; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class a_2 implements IEaseFunction {
	private static final a_2 INSTANCE = new a_2();

	private a_2() {
	}

	public static a_2 a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return t * t;
	}
}
