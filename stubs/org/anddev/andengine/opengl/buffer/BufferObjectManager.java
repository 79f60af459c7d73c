// Stand-in for AndEngine (GLES1): keeps the set of loaded buffer objects.
package org.anddev.andengine.opengl.buffer;

import java.util.HashSet;

public class BufferObjectManager {
	private static final BufferObjectManager sActiveInstance = new BufferObjectManager();

	private final HashSet<BufferObject> mBufferObjectsLoaded = new HashSet<BufferObject>();

	public static BufferObjectManager getActiveInstance() {
		return sActiveInstance;
	}

	/**
	 * Counted as loaded at once here, whereas AndEngine only queues the buffer for a later GL
	 * update.
	 */
	public synchronized void loadBufferObject(final BufferObject pBufferObject) {
		mBufferObjectsLoaded.add(pBufferObject);
	}

	public synchronized void unloadBufferObject(final BufferObject pBufferObject) {
		mBufferObjectsLoaded.remove(pBufferObject);
	}

	public synchronized int getLoadedBufferObjectCount() {
		return mBufferObjectsLoaded.size();
	}
}
