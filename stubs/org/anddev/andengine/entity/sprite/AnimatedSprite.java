// Stand-in for AndEngine (GLES1): a tiled sprite that steps through its tiles in its update.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

/**
 * animate starts at tile 0 and shows each tile for the given time, then the next; after the
 * last tile it starts over.
 */
public class AnimatedSprite extends TiledSprite {
	private float mFrameSeconds;
	private float mFrameSecondsElapsed;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
			final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pTiledTextureRegion, pRectangleVertexBuffer);
	}

	public void animate(final long pFrameDurationMillis) {
		mFrameSeconds = pFrameDurationMillis / 1000.0f;
		mFrameSecondsElapsed = 0;
		setCurrentTileIndex(0);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mFrameSeconds <= 0) {
			return;
		}
		mFrameSecondsElapsed += pSecondsElapsed;
		final int tileCount = getTextureRegion().getTileCount();
		while (mFrameSecondsElapsed >= mFrameSeconds) {
			mFrameSecondsElapsed -= mFrameSeconds;
			final int next = getCurrentTileIndex() + 1;
			setCurrentTileIndex(next < tileCount ? next : 0);
		}
	}
}
