// Stand-in for AndEngine (GLES1): an item that knows the pool it came from.
package org.anddev.andengine.util.pool;

public class PoolItem {

	Pool<? extends PoolItem> mParent;
	boolean mRecycled;

	/** Returns the item to the pool that allocated it. */
	@SuppressWarnings("unchecked")
	public void recycle() {
		if (this.mParent != null) {
			((Pool<PoolItem>) this.mParent).recyclePoolItem(this);
		}
	}
}
