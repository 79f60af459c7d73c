package com.valberia.jewelslink.control;

import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Marks the block at which the chain has become long enough for one more thunder (7, 10, 13...).
 * Centred in the block's local space; HexagonBlock updates and draws it by hand. Hidden until
 * show() is called; it pulses while shown.
 */
public class ThunderIndicator extends Sprite implements ResConst {
	private static final float ANIMATION_PULSE = 0.3f;

	public ThunderIndicator(float blockWidth, float blockHeight) {
		super(0, 0, TexLib.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR).getWidth(),
						TexLib.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR).getHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		setPosition((blockWidth - getWidth()) / 2, (blockHeight - getHeight()) / 2);
		setVisible(false);
	}

	public final void show() {
		// Clearing first keeps a second show from stacking another pulse.
		clearShapeModifiers();
		setScale(1);
		addShapeModifier(new LoopShapeModifier(
				new SequenceShapeModifier(
						new ScaleModifier(ANIMATION_PULSE, 1f, 1.2f),
						new ScaleModifier(ANIMATION_PULSE, 1.2f, 1f))));
		setVisible(true);
	}

	public final void hide() {
		clearShapeModifiers();
		setScale(1);
		setVisible(false);
	}
}
