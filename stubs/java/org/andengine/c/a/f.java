// Stand-in for the engine's FadeInModifier (org.andengine.c.a.f): alpha 0 -> 1.
package org.andengine.c.a;

public class f extends a_2 {
	public f(float duration) {
		super(duration, 0, 1);
	}
}
