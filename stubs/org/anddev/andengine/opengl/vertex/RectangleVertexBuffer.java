// Stand-in for AndEngine (GLES1): the vertices of a rectangle; here only its width and height are kept.
package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.buffer.BufferObject;

/**
 * A sprite built with a vertex buffer takes its size from it. Sprites may share one buffer.
 */
public class RectangleVertexBuffer extends BufferObject {
	private float mWidth;
	private float mHeight;

	public RectangleVertexBuffer(final int pDrawType) {
		super(pDrawType);
	}

	public synchronized void update(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public synchronized float getWidth() {
		return mWidth;
	}

	public synchronized float getHeight() {
		return mHeight;
	}
}
