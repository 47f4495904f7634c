// Stand-in for the engine's AlphaModifier (org.andengine.c.a.a_2): tweens an entity's alpha.
package org.andengine.c.a;

import org.andengine.c.b_2;

public class a_2 extends org.andengine.util.modifier.BaseSingleValueSpanModifier<b_2> implements h {
	public a_2(float duration, float fromAlpha, float toAlpha) {
		super(duration, fromAlpha, toAlpha, null, null);
	}

	public a_2(float duration, float fromAlpha, float toAlpha, h.a_2 listener) {
		super(duration, fromAlpha, toAlpha, listener, null);
	}

	public a_2(float duration, float fromAlpha, float toAlpha, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		super(duration, fromAlpha, toAlpha, null, easeFunction);
	}

	a_2(float duration, float fromAlpha, float toAlpha, h.a_2 listener, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		super(duration, fromAlpha, toAlpha, listener, easeFunction);
	}

	@Override
	protected void onSetInitialValue(b_2 item, float value) {
		item.setAlpha(value);
	}

	@Override
	protected void onSetValue(b_2 item, float percentageDone, float value) {
		item.setAlpha(value);
	}
}
