// Stand-in for the engine's pooled detach runnable (org.andengine.e.a.f.a_2): detaches its entity, then calls back with it.
package org.andengine.e.a.f;

import org.andengine.c.b_2;

public class a_2 implements Runnable {
	private b_2 entity;
	private org.andengine.util.call.Callback<b_2> callback;

	public void a(b_2 entity) {
		this.entity = entity;
	}

	public void a(org.andengine.util.call.Callback<b_2> callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (entity.hasParent()) {
			entity.detachSelf();
		}
		if (callback != null) {
			callback.onCallback(entity);
		}
	}
}
