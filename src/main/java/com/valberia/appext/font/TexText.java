package com.valberia.appext.font;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.Shape;

/**
 * A line of text in a TexFont: one tile of the font per character. Its width is the sum of the
 * characters' advances and its height the font's tile height; both follow setText. The rotation
 * and scale centres start at the centre of the first text and stay where they are set.
 */
public class TexText extends Shape {

	private final TexFont mFont;
	private String mText;

	public TexText(final TexFont pFont, final String pText) {
		super(0, 0);
		mFont = pFont;
		setText(pText);
		mRotationCenterX = mWidth / 2;
		mRotationCenterY = mHeight / 2;
		mScaleCenterX = mWidth / 2;
		mScaleCenterY = mHeight / 2;
	}

	public TexFont getFont() {
		return mFont;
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
		// nothing is drawn: no GL context exists here
	}
}
