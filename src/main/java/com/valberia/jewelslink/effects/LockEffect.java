/*
 * Draws the locked-block overlay sprite centred on a HexagonBlock and owns its own spark burst.
 * The sparks are created switched off; destroy() switches them on and sets the flag, after which
 * update and draw forward to them. The sparks are drawn under this sprite's transformation, so
 * their coordinates are local to the overlay.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;

public class LockEffect extends Sprite implements ResConst{

	private final BaseParticleEffect mSparks;
	/**
	 * Only destroy() sets this flag; reset() leaves it as it is.
	 */
	private boolean isOnDestroy = false;
	
	public LockEffect(HexagonBlock block) {
		
		super(0, 0,
				TexLib.instance.getTextureRegin(TEX_BLOCK_LOCKED),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_BLOCK_LOCKED).getWidth(), TexLib.instance.getTextureRegin(TEX_BLOCK_LOCKED).getHeight()));
		
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Centres the overlay in block-local coordinates: a block 80 wide with a 64-wide texture
		// gives x = 8.
		setPosition(
				(block.getWidth() - this.getWidth()) / 2, 
				(block.getHeight() - this.getHeight()) / 2);

		// The emitter centre sits at a quarter of the overlay's width and height, with a radius of
		// a third of its width. A 64 × 64 texture gives centre (16, 16) and radius about 21.3.
		this.mSparks = new LockDestroyedEffect(getWidth() / 4, getHeight() / 4, getWidth() / 3);
		this.mSparks.switchOff();
	}

	public final boolean isOnDestroy() {
		return isOnDestroy;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		if(this.mSparks.isSwitchOn()) {
			this.mSparks.onUpdate(pSecondsElapsed);
		}
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		if(this.mSparks.isSwitchOn()) {
			pGL.glPushMatrix();
			this.onApplyTransformations(pGL);
			this.mSparks.onDraw(pGL, pCamera);
			pGL.glPopMatrix();
		}
	}
	
	@Override
	public void reset(){
		super.reset();
		clearShapeModifiers();
		this.mSparks.reset();
	}

	public final void destroy() {
		this.mSparks.switchOn();
		this.isOnDestroy = true;
	}
}
