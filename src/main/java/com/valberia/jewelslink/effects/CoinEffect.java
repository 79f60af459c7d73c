package com.valberia.jewelslink.effects;

import com.valberia.jewelslink.jewels.Jewel;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

/**
 * A spinning coin on a jewel (eight tiles). It sits on the jewel at a smaller scale; when the
 * jewel is destroyed the board flies it to the coin counter, scaling it from this scale to 0.8.
 */
public class CoinEffect extends BaseItemEffect implements ResConst {
	private static final long ANIMATION_FRAME_TIME = 80;
	private static final float SCALE_ON_JEWEL = 0.6f;

	public CoinEffect(Jewel jewel) {
		super(TexLib.instance.getTiledTextureRegin(TEX_COIN),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTiledTextureRegin(TEX_COIN).getTileWidth(), TexLib.instance.getTiledTextureRegin(TEX_COIN).getTileHeight()),
				jewel);
		// Scaled about its centre, so it stays centred on the jewel.
		setScale(SCALE_ON_JEWEL);
		animate(ANIMATION_FRAME_TIME);
	}
}
