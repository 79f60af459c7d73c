package com.valberia.jewelslink.control;

import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.TiledSprite;

/**
 * Shows a block of the hint link: the block's selection frame (tile 3 of the block sheet), laid
 * over the block in its local space and pulsing in alpha. HexagonBlock updates and draws it by
 * hand. Hidden until show() is called.
 */
public class HintIndicator extends TiledSprite implements ResConst {
	private static final int BLOCK_INDEX_SELECT = 3;
	private static final float ANIMATION_PULSE = 0.5f;
	private static final float ALPHA_LOW = 0.2f;
	private static final float ALPHA_HIGH = 0.9f;

	public HintIndicator(float blockWidth, float blockHeight) {
		super(0, 0, TexLib.instance.getTiledTextureRegin(TEX_BLOCK),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTiledTextureRegin(TEX_BLOCK).getTileWidth(),
						TexLib.instance.getTiledTextureRegin(TEX_BLOCK).getTileHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		setCurrentTileIndex(BLOCK_INDEX_SELECT);
		setPosition((blockWidth - getWidth()) / 2, (blockHeight - getHeight()) / 2);
		setVisible(false);
	}

	public final void show() {
		clearShapeModifiers();
		setAlpha(ALPHA_LOW);
		addShapeModifier(new LoopShapeModifier(
				new SequenceShapeModifier(
						new AlphaModifier(ANIMATION_PULSE, ALPHA_LOW, ALPHA_HIGH),
						new AlphaModifier(ANIMATION_PULSE, ALPHA_HIGH, ALPHA_LOW))));
		setVisible(true);
	}

	public final void hide() {
		clearShapeModifiers();
		setVisible(false);
	}
}
