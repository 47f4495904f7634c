// Stand-in for the engine's FadeOutModifier (org.andengine.c.a.g): alpha 1 -> 0.
package org.andengine.c.a;

public class g extends a_2 {
	public g(float duration) {
		super(duration, 1, 0);
	}

	public g(float duration, h.a_2 listener) {
		super(duration, 1, 0, listener);
	}

	public g(float duration, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		super(duration, 1, 0, easeFunction);
	}
}
