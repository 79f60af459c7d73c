package com.valberia.jewelslink.control;

import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * A lightning strike on one block: the bolt flickers down onto the block centre while a flash
 * swells and fades on the block. When the strike is over, onFinished() runs once; the board
 * overrides it to hit the block and give the flash back to its pool.
 * <p>
 * Pooled and reused: fire() starts every strike from a clean state. Both sprites are placed in
 * the coordinates of the board that holds this flash; the flash sprite is updated and drawn by
 * this one.
 */
public class ThunderFlash extends Sprite implements ResConst {
	private static final float ANIMATION_FLICKER = 0.05f;
	private static final float ANIMATION_HOLD = 0.15f;
	private static final float ANIMATION_FADE = 0.2f;
	private static final float ANIMATION_FLASH_DELAY = 0.1f;
	private static final float ANIMATION_FLASH_IN = 0.1f;
	private static final float ANIMATION_FLASH_OUT = 0.3f;

	private final Sprite mFlash;
	private HexagonBlock mTargetBlock = null;

	public ThunderFlash() {
		super(0, 0, TexLib.instance.getTextureRegin(TEX_THUNDER),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_THUNDER).getWidth(),
						TexLib.instance.getTextureRegin(TEX_THUNDER).getHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		mFlash = new Sprite(0, 0, TexLib.instance.getTextureRegin(TEX_THUNDER_FLASH),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_THUNDER_FLASH).getWidth(),
						TexLib.instance.getTextureRegin(TEX_THUNDER_FLASH).getHeight()));
		mFlash.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public final HexagonBlock getTargetBlock() {
		return mTargetBlock;
	}

	public final void setTargetBlock(HexagonBlock targetBlock) {
		mTargetBlock = targetBlock;
	}

	/**
	 * Called once when a strike is over. Does nothing by default.
	 */
	public void onFinished() {
	}

	/**
	 * Strikes the block: 0.5 s in all, then onFinished().
	 */
	public final void fire(HexagonBlock block) {
		mTargetBlock = block;

		// The bolt is centred over the block with its lower end at the block centre.
		clearShapeModifiers();
		setPosition(block.getX() + (block.getWidth() - getWidth()) / 2.0f,
				block.getY() + block.getHeight() / 2.0f - getHeight());
		setScale(1);
		setAlpha(0);
		setVisible(true);
		// Flicker in, hold, fade: 0.05 + 0.05 + 0.05 + 0.15 + 0.2 = 0.5 s.
		addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				setVisible(false);
				onFinished();
			}
		}, new FadeInModifier(ANIMATION_FLICKER),
		new FadeOutModifier(ANIMATION_FLICKER),
		new FadeInModifier(ANIMATION_FLICKER),
		new DelayModifier(ANIMATION_HOLD),
		new FadeOutModifier(ANIMATION_FADE)));

		// The flash is centred on the block and swells from half to one and a half times its
		// size while it flares up and fades, ending with the bolt.
		mFlash.clearShapeModifiers();
		mFlash.setPosition(block.getX() + (block.getWidth() - mFlash.getWidth()) / 2.0f,
				block.getY() + (block.getHeight() - mFlash.getHeight()) / 2.0f);
		mFlash.setScale(0.5f);
		mFlash.setAlpha(0);
		mFlash.addShapeModifier(new SequenceShapeModifier(
				new DelayModifier(ANIMATION_FLASH_DELAY),
				new ParallelShapeModifier(
						new SequenceShapeModifier(
								new AlphaModifier(ANIMATION_FLASH_IN, 0f, 1f),
								new AlphaModifier(ANIMATION_FLASH_OUT, 1f, 0f)),
						new ScaleModifier(ANIMATION_FLASH_IN + ANIMATION_FLASH_OUT, 0.5f, 1.5f))));

		ResLib.instance.playSound(SOUND_THUNDER_FLASH);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		mFlash.onUpdate(pSecondsElapsed);
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		// Both sprites hold board coordinates, so the flash is drawn outside the bolt's transform.
		mFlash.onDraw(pGL, pCamera);
		super.onManagedDraw(pGL, pCamera);
	}
}
