package com.valberia.jewelslink.effects;

import com.valberia.jewelslink.jewels.Jewel;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;

/**
 * The bomb on a jewel, throbbing like a lit fuse.
 */
public class BombEffect extends BaseItemEffect implements ResConst {
	private static final float ANIMATION_THROB = 0.25f;

	public BombEffect(Jewel jewel) {
		super(TexLib.instance.getTiledTextureRegin(TEX_EFFECT_BOMB),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTiledTextureRegin(TEX_EFFECT_BOMB).getTileWidth(), TexLib.instance.getTiledTextureRegin(TEX_EFFECT_BOMB).getTileHeight()),
				jewel);

		// One throb lasts 0.5 s: scale 1 to 1.15 and back, repeated without end.
		addShapeModifier(new LoopShapeModifier(
				new SequenceShapeModifier(
						new ScaleModifier(ANIMATION_THROB, 1, 1.15f),
						new ScaleModifier(ANIMATION_THROB, 1.15f, 1))));
	}
}
