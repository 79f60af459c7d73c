package com.valberia.appext.font;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;

/**
 * A line of text in a TexFont: one tile of the font per character. Its width is the sum of the
 * characters' advances and its height the font's tile height; both follow setText. The rotation
 * and scale centres start at the centre of the first text and stay where they are set. Each
 * character draws as the font's tile for it, at its place less its offset, inside the text's own
 * transform; a character the font lacks draws nothing and still advances.
 */
public class TexText extends Shape {

	private final TexFont mFont;
	/** The font's tiles, moved from character to character as the text draws. */
	private final TiledSprite mTile;
	private String mText;

	public TexText(final TexFont pFont, final String pText) {
		super(0, 0);
		mFont = pFont;
		mTile = new TiledSprite(0, 0, pFont.getTextureRegion());
		setText(pText);
		mRotationCenterX = mWidth / 2;
		mRotationCenterY = mHeight / 2;
		mScaleCenterX = mWidth / 2;
		mScaleCenterY = mHeight / 2;
	}

	public String getText() {
		return mText;
	}

	public void setText(final String pText) {
		mText = pText;
		mWidth = mFont.getTextWidth(pText);
		mHeight = mFont.getLineHeight();
	}

	@Override
	protected void onApplyVertices(final GL10 pGL) {
		// each character's tile is placed in drawVertices
	}

	@Override
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
		mTile.setAlpha(mAlpha);
		float x = 0;
		for (int i = 0; i < mText.length(); i++) {
			final char character = mText.charAt(i);
			final int tileIndex = mFont.getTileIndex(character);
			if (tileIndex >= 0) {
				mTile.setCurrentTileIndex(tileIndex);
				mTile.setPosition(x - mFont.getOffset(character), 0);
				mTile.onDraw(pGL, pCamera);
			}
			x += mFont.getAdvance(character);
		}
	}
}
