package com.valberia.jewelslink.control;

import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.jewels.JewelsBoard;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * A chain thunder: a bolt jumps from the start block to each target in turn, and, unlike the
 * bomb and blast flames, this flame hits its targets itself. The first target is the start block,
 * whose jewel has just been destroyed (that fired the item), so it is only where the chain starts
 * and is not hit again. Every other target is matched, scored and the refill asked for the way
 * the board does it for a bomb: the n-th hit (n from 0) starts after n * 0.1 s and scores
 * 100 * (n + 1). The board picked the targets as ready jewels in this same frame.
 * <p>
 * When the last bolt has faded, the Runnable given to setOnFinished runs once. Added to the
 * jewels board at (0, 0), so the blocks' positions are used as they are.
 */
public class ChainThunderFlame extends EntityContainer implements ResConst {
	/**
	 * The board's score texts pop 0.1 s apart per order; the bolts keep the same pace.
	 */
	private static final float ANIMATION_HOP_PACE = 0.1f;
	private static final float ANIMATION_BOLT_IN = 0.05f;
	private static final float ANIMATION_BOLT_OUT = 0.25f;
	private static final long ANIMATION_FRAME_TIME = 100;

	private Runnable mOnFinished = null;

	/**
	 * @param targets - the start block, then the blocks to hit.
	 * @param board - the board the targets belong to.
	 */
	public ChainThunderFlame(List<HexagonBlock> targets, JewelsBoard board) {
		super(0, 0);

		for (int i = 1; i < targets.size(); i++) {
			final int order = i - 1;
			final HexagonBlock targetBlock = targets.get(i);
			addBolt(targets.get(i - 1), targetBlock, ANIMATION_HOP_PACE * order);

			targetBlock.onSameJewelMated(ANIMATION_HOP_PACE * order);
			board.addScore(order, targetBlock);
		}
		board.setGenerateNewJewelsFlag();

		ResLib.instance.playSound(SOUND_CHAIN_THUNDER);

		// Over when the last bolt has faded.
		final float duration = ANIMATION_HOP_PACE * Math.max(0, targets.size() - 2)
				+ ANIMATION_BOLT_IN + ANIMATION_BOLT_OUT;
		addShapeModifier(new DelayModifier(duration, new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				if (mOnFinished != null)
					mOnFinished.run();
			}
		}));
	}

	/**
	 * @param onFinished - runs once when the chain is over (the board removes it there).
	 */
	public final void setOnFinished(Runnable onFinished) {
		mOnFinished = onFinished;
	}

	/**
	 * One animated bolt from the centre of one block to the centre of the other: the upright
	 * flame sheet is centred between them, stretched along its length to their distance and
	 * turned towards the second block.
	 */
	private void addBolt(HexagonBlock from, HexagonBlock to, float delay) {
		final TiledTextureRegion region = TexLib.instance.getTiledTextureRegin(TEX_THUNDER_FLAME);
		final AnimatedSprite bolt = new AnimatedSprite(0, 0, region,
				TexLib.instance.getVertexBuffer(region.getTileWidth(), region.getTileHeight()));
		bolt.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		final float fromX = from.getX() + from.getWidth() / 2.0f;
		final float fromY = from.getY() + from.getHeight() / 2.0f;
		final float toX = to.getX() + to.getWidth() / 2.0f;
		final float toY = to.getY() + to.getHeight() / 2.0f;
		final float distance = (float) Math.sqrt((toX - fromX) * (toX - fromX) + (toY - fromY) * (toY - fromY));

		bolt.setPosition((fromX + toX) / 2.0f - bolt.getWidth() / 2.0f, (fromY + toY) / 2.0f - bolt.getHeight() / 2.0f);
		// Scale and rotation both work about the sprite's centre; the angle counts clockwise
		// from up, as the screen's y axis points down.
		bolt.setScale(1, distance / bolt.getHeight());
		bolt.setRotation((float) Math.toDegrees(Math.atan2(toX - fromX, fromY - toY)));
		// Invisible until its hop comes.
		bolt.setAlpha(0);
		bolt.addShapeModifier(new SequenceShapeModifier(
				new DelayModifier(delay),
				new FadeInModifier(ANIMATION_BOLT_IN),
				new FadeOutModifier(ANIMATION_BOLT_OUT)));
		bolt.animate(ANIMATION_FRAME_TIME);
		addEntity(bolt);
	}

	@Override
	protected void onDrawContents(GL10 pGL, Camera pCamera) {
	}

	@Override
	protected void onUpdateContents(float pSecondsElapsed) {
	}
}
