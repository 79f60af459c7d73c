// Stand-in for AndEngine (GLES1): a tiled sprite that steps through its tiles in its update.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

/**
 * animate starts at tile 0 and shows each tile for the given time, then the next; after the
 * last tile it starts over (looping) or stops on the last tile.
 */
public class AnimatedSprite extends TiledSprite {
	private boolean mAnimationRunning;
	private boolean mLoop;
	private float mFrameSeconds;
	private float mFrameSecondsElapsed;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
			final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pTiledTextureRegion, pRectangleVertexBuffer);
	}

	/**
	 * Loops.
	 */
	public void animate(final long pFrameDurationMillis) {
		animate(pFrameDurationMillis, true);
	}

	public void animate(final long pFrameDurationMillis, final boolean pLoop) {
		mFrameSeconds = pFrameDurationMillis / 1000.0f;
		mLoop = pLoop;
		mFrameSecondsElapsed = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(0);
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning || mFrameSeconds <= 0) {
			return;
		}
		mFrameSecondsElapsed += pSecondsElapsed;
		final int tileCount = getTextureRegion().getTileCount();
		while (mAnimationRunning && mFrameSecondsElapsed >= mFrameSeconds) {
			mFrameSecondsElapsed -= mFrameSeconds;
			final int next = getCurrentTileIndex() + 1;
			if (next < tileCount) {
				setCurrentTileIndex(next);
			} else if (mLoop) {
				setCurrentTileIndex(0);
			} else {
				mAnimationRunning = false;
			}
		}
	}
}
