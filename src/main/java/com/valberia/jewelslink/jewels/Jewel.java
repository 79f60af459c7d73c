/*
 * A jewel sprite of a given type that draws a sparkle particle effect while normal or moving, a
 * destroy particle effect while destroying, and an optional item over either. drop sets MOVING and
 * runs a straight fall followed by a bounce into the target block, and the finish callback returns
 * it to NORMAL and calls the onDropOnNewBlock hook. destroy sets DESTROYING, fades the sprite
 * after a delay, and then marks it DESTROYED, fires the item and queues the caller's callback on
 * the update thread. Matching rules in isEqual treat round jewels as wildcards and final stars as
 * unmatched; HexagonBlock's link search depends on them.
 */
package com.valberia.jewelslink.jewels;

import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.effects.JewelDestroyEffect;
import com.valberia.jewelslink.effects.ShiningStarEffect;
import com.valberia.jewelslink.item.BaseItem;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

/**
 * The basic jewel unit.
 *
 */
public class Jewel extends Sprite implements ResConst {
	/**
	 * Seconds of the fade in destroy, which runs after its start delay.
	 */
	public static final float ANIMATION_DESTROY = 0.3f;
	//Jewel status
	protected static final int STATUS_NORMAL = 0;
	protected static final int STATUS_MOVING = 1;
	protected static final int STATUS_DESTROYING = 2;
	protected static final int STATUS_DESTROYED = 3;
	
	//dropdown animation basic duration
	private static final float ANIMATION_JEWEL_DROP_DOWN = 0.1f;
	//dropdown animation bounce duration
	private static final float ANIMATION_JEWEL_DROP_DOWN_BOUNCE = 0.4f;
	
	private final int mType;
	/**
	 * Block passed in at construction; drop does not change it.
	 */
	protected HexagonBlock mTargetBlock = null;
	private BaseItem mItem = null;
	protected int mStatus = STATUS_NORMAL;
	private final ParticleSystem mSparks;
	private final ParticleSystem mDestroyEffect;
	/**
	 * Kept so a new drop can remove the running one, and cleared to null when a drop ends.
	 */
	private IShapeModifier mDropModifier = null;
	
	public Jewel(int type, HexagonBlock targetBlock) {
		// The texture region is TEX_JEWEL_BLUE plus the type, but the vertex buffer is sized from
		// region TEX_JEWEL_BLUE, so every type is drawn at that one size.
		super(0f, 0f, TexLib.instance.getTextureRegin(TEX_JEWEL_BLUE + type), TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_JEWEL_BLUE).getWidth(), TexLib.instance.getTextureRegin(TEX_JEWEL_BLUE).getHeight()));
		// Both particle effects get positions and sizes derived from the jewel's size and its
		// type.
		mType = type;
		mTargetBlock = targetBlock;
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mSparks = new ShiningStarEffect(getWidth() / 4.0f, getHeight() / 4.0f, getWidth() / 3.0f, type);
		mDestroyEffect = new JewelDestroyEffect(getWidth() / 4.0f, getHeight() / 4.0f, getWidth() / 2.0f, type);
	}
	
	public final int getType() {
	    return mType;
	}
	
	public boolean isEqual(Jewel jewel) {
	    // TYPE_ROUND matches any jewel, and TYPE_FINAL_STAR matches none, not even another final
	    // star or a round jewel. The argument must not be null.
	    return (mType == jewel.mType || mType == TYPE_ROUND || jewel.mType == TYPE_ROUND) && mType != TYPE_FINAL_STAR && jewel.mType != TYPE_FINAL_STAR;
	}
	
	public boolean isColorJewel() {
		// Relies on the color types lying in one contiguous range from TYPE_BLUE to TYPE_WHITE.
		return mType >= TYPE_BLUE && mType <= TYPE_WHITE;
	}
	
	public final HexagonBlock getTargetBlock() {
	    return mTargetBlock;
	}
	
	public final void setTargetBlock(HexagonBlock targetBlock) {
		mTargetBlock = targetBlock;
	}
	
	public final void setItem(BaseItem item) {
	    mItem = item;
	}
	
	public final boolean isReady() {
	    return mStatus == STATUS_NORMAL;
	}
	
	public final boolean isOnDestroy() {
	    return mStatus == STATUS_DESTROYING;
	}
	
	public final boolean isOnMove() {
	    return mStatus == STATUS_MOVING;
	}
	
	public final boolean isDestroyed() {
	    return mStatus == STATUS_DESTROYED;
	}
	
    @Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		// The sprite draws first, and the effects then draw under the jewel's own transformations
		// so they follow it; once DESTROYED, only the faded sprite is drawn.
		super.onManagedDraw(pGL, pCamera);
		
		pGL.glPushMatrix();
		onApplyTransformations(pGL);
		if (mStatus == STATUS_NORMAL || mStatus == STATUS_MOVING) {
	        mSparks.onDraw(pGL, pCamera);
	        if (mItem != null)
	        	mItem.onDraw(pGL, pCamera);
		}
		else if(mStatus == STATUS_DESTROYING) {
			mDestroyEffect.onDraw(pGL, pCamera);
			if (mItem != null)
	        	mItem.onDraw(pGL, pCamera);
		}
		pGL.glPopMatrix();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
				
		if (mStatus == STATUS_NORMAL || mStatus == STATUS_MOVING) {
		    mSparks.onUpdate(pSecondsElapsed);
		}
		else if(mStatus == STATUS_DESTROYING) {
			mDestroyEffect.onUpdate(pSecondsElapsed);
		}
		
		// The item keeps animating while the jewel is destroying and stops only once it is
		// destroyed.
		if (mStatus != STATUS_DESTROYED && mItem != null) {
	        mItem.onUpdate(pSecondsElapsed);
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		// Clearing modifiers also cancels a running drop or destroy sequence before its finish
		// callback fires.
		clearShapeModifiers();
        mSparks.reset();
	}
	
    /**
     * for moving jewel which needs special process after it touch a new block.
     */
    protected void onDropOnNewBlock() {
    }
	
	public final void drop(HexagonBlock targetBlock) {
		mStatus = STATUS_MOVING;
		
		// Removing the old drop keeps two MoveY sequences from fighting over the Y position.
		if (mDropModifier != null)
			removeShapeModifier(mDropModifier);
		
		float beginY = getY();
		// Example: a target at y 500 with height 100 and a jewel height 60 gives targetY 520 and
		// linearAnimationY 430, so from y 130 the straight fall lasts 0.1 * 300 / 100 = 0.3 s,
		// followed by the 0.4 s bounce.
		float targetY = targetBlock.getY() + (targetBlock.getHeight() - getHeight()) / 2.0f;
		float linearAnimationY = targetY - targetBlock.getHeight() * 0.9f;
		float distLinear = linearAnimationY - beginY;
		float durationLinear = ANIMATION_JEWEL_DROP_DOWN * distLinear / targetBlock.getHeight();
		
		mDropModifier = new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
				// Only a jewel that is still moving returns to NORMAL, so a destroy started during
				// a drop keeps its DESTROYING status.
				if (mStatus == STATUS_MOVING)
					mStatus = STATUS_NORMAL;
				mDropModifier = null;
				
				onDropOnNewBlock();
			}
		}, 
		new MoveYModifier(durationLinear, beginY, linearAnimationY),
		new MoveYModifier(ANIMATION_JEWEL_DROP_DOWN_BOUNCE, linearAnimationY, targetY, EaseBounceOut.getInstance()));
		addShapeModifier(mDropModifier);
	}
	
	public void destroy(final HexagonBlock block, float startAnimationDelay, final Runnable onFinishedHandle) {
		// The status is set right away, so isOnDestroy guards against a second destroy before the
		// fade even starts.
		mStatus = STATUS_DESTROYING;
		addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(
				        IModifier<IShape> pShapeModifier, IShape pShape) {
				//Item is fired on the update thread.
				mStatus = STATUS_DESTROYED;
				if (mItem != null) {
	                // The item fires directly when already on the update thread and is queued
	                // otherwise.
	                if (GameApp.instance.getEngine().isOnUpdate()) {
	                	mItem.onFire(block);
	                }
	                else {
	                    GameApp.instance.runOnUpdateThread(new Runnable() {
	                        @Override
	                        public void run() {
	                            mItem.onFire(block);
	                        }
	                    });
	                }
                }
				
				// The callback is always queued, after the item has been fired or queued.
				GameApp.instance.runOnUpdateThread(onFinishedHandle);
			}
		}, new DelayModifier(startAnimationDelay),
		new FadeOutModifier(ANIMATION_DESTROY)));
	}
}
