// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.l), here a circular ease-out; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class l implements IEaseFunction {
	private static final l INSTANCE = new l();

	private l() {
	}

	public static l a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return (float) Math.sqrt(1 - (1 - t) * (1 - t));
	}
}
