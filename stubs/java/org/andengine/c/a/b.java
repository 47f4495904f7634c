// Stand-in for the engine's DelayModifier (org.andengine.c.a.b): changes nothing for mDuration seconds.
package org.andengine.c.a;

import org.andengine.c.b_2;

public class b extends org.andengine.util.modifier.BaseDurationModifier<b_2> implements h {
	public b(float duration) {
		super(duration, null, null);
	}

	@Override
	protected void onStart(b_2 item) {
	}

	@Override
	protected void onApply(b_2 item, float percentageDone) {
	}
}
