// Stand-in for the engine's GenericPool (org.andengine.util.adt.pool.GenericPool): hands out recycled items, allocating through onAllocatePoolItem when empty.
package org.andengine.util.adt.pool;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericPool<T> {
	private final List<T> availableItems = new ArrayList<T>();

	protected abstract T onAllocatePoolItem();

	/**
	 * No onHandleObtainItem or onHandleRecycleItem hook runs, unlike AndEngine's GenericPool.
	 */
	public synchronized T obtainPoolItem() {
		if (availableItems.isEmpty()) {
			return onAllocatePoolItem();
		}
		return availableItems.remove(availableItems.size() - 1);
	}

	public synchronized void recyclePoolItem(T item) {
		if (item == null) {
			throw new IllegalArgumentException("cannot recycle null");
		}
		for (T available : availableItems) {
			if (available == item) {
				return;
			}
		}
		availableItems.add(item);
	}

	public synchronized void batchAllocatePoolItems(int count) {
		for (int i = 0; i < count; i++) {
			availableItems.add(onAllocatePoolItem());
		}
	}
}
