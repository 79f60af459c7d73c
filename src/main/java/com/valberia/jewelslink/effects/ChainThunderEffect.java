package com.valberia.jewelslink.effects;

import com.valberia.jewelslink.jewels.Jewel;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

/**
 * The chain thunder on a jewel: its three tiles run as a looping animation.
 */
public class ChainThunderEffect extends BaseItemEffect implements ResConst {
	private static final long ANIMATION_FRAME_TIME = 100;

	public ChainThunderEffect(Jewel jewel) {
		super(TexLib.instance.getTiledTextureRegin(TEX_EFFECT_CHAIN_THUNDER),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTiledTextureRegin(TEX_EFFECT_CHAIN_THUNDER).getTileWidth(), TexLib.instance.getTiledTextureRegin(TEX_EFFECT_CHAIN_THUNDER).getTileHeight()),
				jewel);
		animate(ANIMATION_FRAME_TIME);
	}
}
