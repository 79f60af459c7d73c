/*
 * Draws a thunder-block sprite that can hold a reference to one JewelSymbol, which it updates
 * along with itself. The symbol is drawn only through drawThunder(), not in the block's own draw,
 * so a caller can draw all symbols in a separate pass.
 */
package com.valberia.jewelslink.control;

import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;

public class JewelSymbolBlock extends Sprite implements ResConst {
	/**
	 * Null when the block holds no symbol. This block only holds the reference and does not create
	 * the symbol.
	 */
	private JewelSymbol mJewelSymbol = null;
	
	public JewelSymbolBlock(final float pX, final float pY) {
		super(pX, pY, TexLib.instance.getTextureRegin(TEX_BLOCK_THUNDER), 
				TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_BLOCK_THUNDER).getWidth(),
				TexLib.instance.getTextureRegin(TEX_BLOCK_THUNDER).getHeight()));				
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public final void setJewelSymbol(JewelSymbol jewelSymbol) {
		mJewelSymbol = jewelSymbol;
	}
	
	public final void removeJewelSymbol() {
		mJewelSymbol = null;
	}
	
	public final JewelSymbol getJewelSymbol() {
		return mJewelSymbol;
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (null != mJewelSymbol) {
			// The symbol is not a child, so without this call its bobbing and flight would freeze.
			mJewelSymbol.onUpdate(pSecondsElapsed);
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		this.clearShapeModifiers();
		// Only the reference is dropped; the symbol itself is not reset here.
		mJewelSymbol = null;
	}

	public final void drawThunder(GL10 pGL, Camera pCamera) {
		if(null != mJewelSymbol) {
			mJewelSymbol.onDraw(pGL, pCamera);
		}
	}
}
