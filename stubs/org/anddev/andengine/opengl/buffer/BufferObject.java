// Stand-in for AndEngine (GLES1): a GL buffer object (no GL buffer is made).
package org.anddev.andengine.opengl.buffer;

public abstract class BufferObject {
	public BufferObject(final int pDrawType) {
	}
}
