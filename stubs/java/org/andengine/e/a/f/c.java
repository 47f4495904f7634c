// Stand-in for the engine's pool variant (org.andengine.e.a.f.c) whose recycle is named c(T).
package org.andengine.e.a.f;

import org.andengine.util.adt.pool.GenericPool;

public abstract class c<T> extends GenericPool<T> {
	public void c(T item) {
		recyclePoolItem(item);
	}
}
