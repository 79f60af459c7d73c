// Stand-in for AndEngine (GLES1): a shape showing a texture region, sized by the region or by a vertex buffer.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

/**
 * The rotation and scale centres start at the middle of the sprite.
 */
public class Sprite extends Shape {
	private final TextureRegion mTextureRegion;

	/**
	 * Sized as the region.
	 */
	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	/**
	 * Sized as the vertex buffer, whatever the size of the region.
	 */
	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion,
			final RectangleVertexBuffer pRectangleVertexBuffer) {
		this(pX, pY, pRectangleVertexBuffer.getWidth(), pRectangleVertexBuffer.getHeight(), pTextureRegion);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TextureRegion pTextureRegion) {
		super(pX, pY);
		mTextureRegion = pTextureRegion;
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = pWidth / 2;
		mRotationCenterY = pHeight / 2;
		mScaleCenterX = pWidth / 2;
		mScaleCenterY = pHeight / 2;
	}

	public TextureRegion getTextureRegion() {
		return mTextureRegion;
	}
}
