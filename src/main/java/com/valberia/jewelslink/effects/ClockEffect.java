package com.valberia.jewelslink.effects;

import com.valberia.jewelslink.jewels.Jewel;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

/**
 * The clock on a jewel, ticking through its three tiles. When its jewel is destroyed, the clock
 * leaves the jewel and flies to the timer in the board's space (JewelsBoard.fireClock), still
 * ticking.
 */
public class ClockEffect extends BaseItemEffect implements ResConst {
	private static final long ANIMATION_FRAME_TIME = 200;

	public ClockEffect(Jewel jewel) {
		super(TexLib.instance.getTiledTextureRegin(TEX_EFFECT_CLOCK),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTiledTextureRegin(TEX_EFFECT_CLOCK).getTileWidth(), TexLib.instance.getTiledTextureRegin(TEX_EFFECT_CLOCK).getTileHeight()),
				jewel);
		animate(ANIMATION_FRAME_TIME);
	}

	/**
	 * Leaves the jewel's local space: drops whatever was applied to it there, fully visible and at
	 * its own size, so the board can place it in its own coordinates and fly it to the timer.
	 */
	public final void onRemovedFromJewel() {
		clearShapeModifiers();
		setScale(1);
		setRotation(0);
		setAlpha(1);
	}
}
