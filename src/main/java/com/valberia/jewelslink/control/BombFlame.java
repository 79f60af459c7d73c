package com.valberia.jewelslink.control;

import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * The blast of a bomb, drawn only: the board hits and scores the neighbours itself. The flame is
 * centred on the bomb's block and grows until it covers the ring of neighbours (three block
 * heights across) while it fades. When it is over, the Runnable given to setOnFinished runs once.
 */
public class BombFlame extends Sprite implements ResConst {
	private static final float ANIMATION_BLAST = 0.5f;
	private static final float ANIMATION_FADE = 0.25f;

	private Runnable mOnFinished = null;

	public BombFlame(HexagonBlock centre) {
		super(0, 0, TexLib.instance.getTextureRegin(TEX_BOMB_FLAME),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_BOMB_FLAME).getWidth(),
						TexLib.instance.getTextureRegin(TEX_BOMB_FLAME).getHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		setPosition(centre.getX() + (centre.getWidth() - getWidth()) / 2.0f,
				centre.getY() + (centre.getHeight() - getHeight()) / 2.0f);

		// Scaled about its centre, which is the block centre.
		final float endScale = centre.getHeight() * 3f / getHeight();
		setScale(endScale * 0.3f);
		addShapeModifier(new ParallelShapeModifier(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				if (mOnFinished != null)
					mOnFinished.run();
			}
		}, new ScaleModifier(ANIMATION_BLAST, endScale * 0.3f, endScale),
		new SequenceShapeModifier(
				new DelayModifier(ANIMATION_BLAST - ANIMATION_FADE),
				new FadeOutModifier(ANIMATION_FADE))));
	}

	/**
	 * @param onFinished - runs once when the flame is over (the board removes it there).
	 */
	public final void setOnFinished(Runnable onFinished) {
		mOnFinished = onFinished;
	}
}
