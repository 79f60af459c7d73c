// Stand-in for AndEngine (GLES1): a pool of reusable items, written from the game's calls.
package org.anddev.andengine.util.pool;

import java.util.ArrayList;

/**
 * Hands out recycled items first and allocates a new one only when none is left. Every obtain,
 * of a new or a recycled item, runs onHandleObtainItem, so subclasses can reset the item there.
 */
public abstract class Pool<T extends PoolItem> {

	private final ArrayList<T> mAvailableItems;

	/** @param pInitialSize the number of recycled items the pool expects to hold. */
	public Pool(final int pInitialSize) {
		this.mAvailableItems = new ArrayList<T>(pInitialSize);
	}

	protected abstract T onAllocatePoolItem();

	protected void onHandleObtainItem(final T pItem) {

	}

	public synchronized T obtainPoolItem() {
		final T item;
		if (this.mAvailableItems.isEmpty()) {
			item = this.onAllocatePoolItem();
			item.mParent = this;
		} else {
			item = this.mAvailableItems.remove(this.mAvailableItems.size() - 1);
		}
		item.mRecycled = false;
		this.onHandleObtainItem(item);
		return item;
	}

	/** An item that is already back in the pool is not added a second time. */
	public synchronized void recyclePoolItem(final T pItem) {
		if (pItem.mRecycled) {
			return;
		}
		pItem.mRecycled = true;
		this.mAvailableItems.add(pItem);
	}
}
