// Stand-in for the engine's MoveXModifier (org.andengine.c.a.j): tweens an entity's x.
package org.andengine.c.a;

import org.andengine.c.b_2;

public class j extends org.andengine.util.modifier.BaseSingleValueSpanModifier<b_2> implements h {
	public j(float duration, float fromX, float toX, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		super(duration, fromX, toX, null, easeFunction);
	}

	public j(float duration, float fromX, float toX, h.a_2 listener, org.andengine.util.modifier.ease.IEaseFunction easeFunction) {
		super(duration, fromX, toX, listener, easeFunction);
	}

	@Override
	protected void onSetInitialValue(b_2 item, float value) {
		item.setX(value);
	}

	@Override
	protected void onSetValue(b_2 item, float percentageDone, float value) {
		item.setX(value);
	}
}
