// Stand-in for the engine's RotationModifier (org.andengine.c.a.m): tweens an entity's rotation in degrees.
package org.andengine.c.a;

import org.andengine.c.b_2;

public class m extends org.andengine.util.modifier.BaseSingleValueSpanModifier<b_2> implements h {
	public m(float duration, float fromRotation, float toRotation) {
		super(duration, fromRotation, toRotation, null, null);
	}

	public m(float duration, float fromRotation, float toRotation, h.a_2 listener) {
		super(duration, fromRotation, toRotation, listener, null);
	}

	public m(float duration, float fromRotation, float toRotation, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		super(duration, fromRotation, toRotation, null, easeFunction);
	}

	@Override
	protected void onSetInitialValue(b_2 item, float value) {
		item.setRotation(value);
	}

	@Override
	protected void onSetValue(b_2 item, float percentageDone, float value) {
		item.setRotation(value);
	}
}
