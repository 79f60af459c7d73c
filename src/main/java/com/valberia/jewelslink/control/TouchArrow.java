package com.valberia.jewelslink.control;

import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * The arrow from a selected block to the next block of the chain. It lives in the block's local
 * space: HexagonBlock updates and draws it by hand inside its own translation and scale.
 * Hidden until show() is called.
 */
public class TouchArrow extends Sprite implements ResConst {
	/**
	 * The NEIGHBOR_* indices run clockwise from up, 60 degrees apart.
	 */
	private static final float ANGLE_PER_DIRECTION = 60f;

	private final float mBlockWidth;
	private final float mBlockHeight;

	public TouchArrow(float blockWidth, float blockHeight) {
		super(0, 0, TexLib.instance.getTextureRegin(TEX_TOUCH_ARROW),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_TOUCH_ARROW).getWidth(),
						TexLib.instance.getTextureRegin(TEX_TOUCH_ARROW).getHeight()));
		mBlockWidth = blockWidth;
		mBlockHeight = blockHeight;
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		setVisible(false);
	}

	/**
	 * Points the arrow to the neighbour in the given direction (a HexagonBlock.NEIGHBOR_* index).
	 * The arrow texture points up; it is turned by 60 degrees per direction step about its centre
	 * and centred on the edge shared with that neighbour, half a block height from the block
	 * centre.
	 */
	public final void show(int direction) {
		final float angle = direction * ANGLE_PER_DIRECTION;
		final double rad = Math.toRadians(angle);
		final float centerX = mBlockWidth / 2 + (float) Math.sin(rad) * mBlockHeight / 2;
		final float centerY = mBlockHeight / 2 - (float) Math.cos(rad) * mBlockHeight / 2;
		setPosition(centerX - getWidth() / 2, centerY - getHeight() / 2);
		setRotation(angle);
		setVisible(true);
	}

	public final void hide() {
		setVisible(false);
	}
}
