/*
 * A row of five overlapping slots that collects symbols earned on the jewel board. addJewelSymbol
 * claims the next free slot and creates a half-size symbol. It flies the symbol from the centre of
 * the source hexagon block into that slot. When the symbol in the last slot lands with the row
 * still full, all five are fired through GameBoardHelper with staggered delays and the row
 * empties. mJewelsSymbolCount is both the number of claimed slots and the index of the next one,
 * and it advances when a flight starts rather than when it lands.
 */
package com.valberia.jewelslink.jewels;

import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelslink.control.JewelSymbol;
import com.valberia.jewelslink.control.JewelSymbolBlock;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;

public class JewelSymbolBoard extends EntityContainer implements ResConst {
	private final static float ANIMATION_FIRE = 0.35f;
	/**
	 * Counts claimed slots, including symbols still in flight, and doubles as the index of the
	 * next free slot.
	 */
	private int mJewelsSymbolCount = 0;
	private final JewelSymbolBlock[] mBlocks;
	private final static float BLOCK_MARGIN = 0.18f;
	private final static float ANIMATION_JEWEL_DROP_DOWN = 0.18f;// seconds
	private final static float THUNDER_SCALE_FROM = 0.5f;
	private final static float THUNDER_SCALE_TO = 1.0f;
	public final static int JEWEL_SYMBOL_BLOCK_COUNT = 5;
	
	public JewelSymbolBoard() {
		super(0, 0);
		
		final TextureRegion texBlock = TexLib.instance.getTextureRegin(TEX_BLOCK_THUNDER);
		// Slots overlap by BLOCK_MARGIN of a block width; with a 100-wide texture the row is 5*100
		// - 18*4 = 428 wide.
		mWidth = texBlock.getWidth()*JEWEL_SYMBOL_BLOCK_COUNT - (texBlock.getWidth()*BLOCK_MARGIN)*(JEWEL_SYMBOL_BLOCK_COUNT-1);
		mHeight = texBlock.getHeight();
		
		mBlocks = new JewelSymbolBlock[JEWEL_SYMBOL_BLOCK_COUNT];
		for (int i = 0; i < JEWEL_SYMBOL_BLOCK_COUNT; i++) {
			// Each slot starts 82% of a block width right of the previous one: x = 0, 82, 164,
			// 246, 328 for a 100-wide texture.
			mBlocks[i] = new JewelSymbolBlock(texBlock.getWidth()*(1-BLOCK_MARGIN)*i, 0);
		}
	}
	
	public final int getThunderCount() {
		return mJewelsSymbolCount;
	}
	
	@Override
	protected void onDrawContents(GL10 pGL, Camera pCamera) {
		for (int i = 0; i < JEWEL_SYMBOL_BLOCK_COUNT; i++) {
			mBlocks[i].onDraw(pGL, pCamera);
		}

		// thunders are drawn after all blocks
		for (int i = 0; i < JEWEL_SYMBOL_BLOCK_COUNT; i++) {
			// A second pass ensures no later block is painted over an earlier block's symbol.
			mBlocks[i].drawThunder(pGL, pCamera);
		}
	}
	
	@Override
	protected void onUpdateContents(float pSecondsElapsed) {
		for (int i = 0; i < JEWEL_SYMBOL_BLOCK_COUNT; i++) {
			mBlocks[i].onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		clearManagedEntities();
		for (int i = 0; i < JEWEL_SYMBOL_BLOCK_COUNT; i++) {
			mBlocks[i].clearShapeModifiers();
			mBlocks[i].removeJewelSymbol();
		}
		// With the counter at zero, the next symbol goes to the first slot again.
		mJewelsSymbolCount = 0;
	}
	
	private final JewelSymbol getJewelSymbol(int jewelSymbolType) {
		JewelSymbol thunder = new JewelSymbol(0, 0, jewelSymbolType);
		thunder.setScale(THUNDER_SCALE_FROM);
		return thunder;
	}
	
	public final void addJewelSymbol(final HexagonBlock block, final int type) {
		// board is full
		if (mJewelsSymbolCount >= JEWEL_SYMBOL_BLOCK_COUNT) {
			// Symbols beyond the fifth are dropped with no slot and no animation.
			return;
		}

		final JewelSymbolBlock targetJewelsSymbolBlock = mBlocks[mJewelsSymbolCount];
		// Advancing the counter before the flight lets a call made during a flight claim the next
		// slot; thunderIndex remembers this symbol's own slot for the landing callback.
		final int thunderIndex = mJewelsSymbolCount++;
		
		// create
		final JewelSymbol jewelSymbol = getJewelSymbol(type);
		targetJewelsSymbolBlock.setJewelSymbol(jewelSymbol);
		// The hint sound plays as soon as the fifth slot is claimed, at the start of that symbol's
		// flight.
		if (mJewelsSymbolCount >= JEWEL_SYMBOL_BLOCK_COUNT) {
			// cheer when full!
			ResLib.instance.playSound(SOUND_JEWEL_SYMBOL_HINT);
		}
		

		// Half the symbol's up-down offset is added to its resting Y in the slot.
		final float offsetY = jewelSymbol.getUpDownOffset()/2;

		// current position in JewelBoard
		final float fromPosX = block.getX()+(block.getWidth()-jewelSymbol.getWidthScaled())/2-mX;
		final float fromPosY = block.getY()+(block.getHeight()-jewelSymbol.getHeightScaled())/2-mY;
		// final position in thunderBoard
		final float targetPosX = targetJewelsSymbolBlock.getX()+(targetJewelsSymbolBlock.getWidth()-jewelSymbol.getWidthScaled())/2;
		final float targetPosY = targetJewelsSymbolBlock.getY()+(targetJewelsSymbolBlock.getHeight()-jewelSymbol.getHeightScaled())/2+offsetY;
		
		final float hypotenuse = (float) Math.sqrt((fromPosX-targetPosX)*(fromPosX-targetPosX)+(fromPosY-targetPosY)*(fromPosY-targetPosY));
		
		jewelSymbol.setPosition(fromPosX, fromPosY);
		// move to the target block while scaling up and back down
		final float duration = hypotenuse/block.getHeight()*ANIMATION_JEWEL_DROP_DOWN;
		jewelSymbol.addShapeModifier(new ParallelShapeModifier(new IShapeModifier.IShapeModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
					// back to normal
					jewelSymbol.setPosition(targetPosX, targetPosY);
					jewelSymbol.setScale(THUNDER_SCALE_FROM);
					jewelSymbol.addUpDownAnimation();
					
					ResLib.instance.playSound(SOUND_THUNDER_OBTAIN);
					// Only the symbol that claimed the last slot fires the row, and only if the
					// counter is still full; a reset during its flight sets the count to 0 and
					// skips the fire.
					if (mJewelsSymbolCount >= JEWEL_SYMBOL_BLOCK_COUNT && thunderIndex == (JEWEL_SYMBOL_BLOCK_COUNT-1)) {
						// fire all symbols and empty the board
						for (int i = JEWEL_SYMBOL_BLOCK_COUNT-1; i >= 0; i--) {
							final JewelSymbol jewelSymbol = mBlocks[i].getJewelSymbol();
							// Symbols fire right to left: slot 4 with delay 0, slot 3 after 0.35
							// s, down to slot 0 after 1.4 s.
							GameBoardHelper.instance.fireJewelSymbol(jewelSymbol, ANIMATION_FIRE*(JEWEL_SYMBOL_BLOCK_COUNT-i-1));
							mBlocks[i].removeJewelSymbol();
						}
						
						// Zeroing the counter after emptying sends the next symbol to the first
						// slot.
						mJewelsSymbolCount = 0;
					}
				}
			}, 
			new MoveModifier(duration, jewelSymbol.getX(), targetPosX, jewelSymbol.getY(), targetPosY,
					EaseBackIn.getInstance()), 
			new SequenceShapeModifier(new ScaleModifier(duration/2, THUNDER_SCALE_FROM, THUNDER_SCALE_TO), 
					new ScaleModifier(duration/2, THUNDER_SCALE_TO, THUNDER_SCALE_FROM))));
	}
	
	public final void clearJewelSymbols() {
		reset();
	}
}
