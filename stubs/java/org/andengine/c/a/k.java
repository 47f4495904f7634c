// Stand-in for the engine's MoveYModifier (org.andengine.c.a.k): tweens an entity's y.
package org.andengine.c.a;

import org.andengine.c.b_2;

public class k extends org.andengine.util.modifier.BaseSingleValueSpanModifier<b_2> implements h {
	public k(float duration, float fromY, float toY, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		super(duration, fromY, toY, null, easeFunction);
	}

	@Override
	protected void onSetInitialValue(b_2 item, float value) {
		item.setY(value);
	}

	@Override
	protected void onSetValue(b_2 item, float percentageDone, float value) {
		item.setY(value);
	}
}
