/*
 * Shows an animated blast overlay on a jewel, aimed in one of three fixed directions or spinning
 * continuously. The constructor stores the type, then either sets the matching rotation or adds an
 * endless spin, and starts the frame animation. getType reports a fixed direction, working it out
 * from the current angle for a spinning blast.
 */
package com.valberia.jewelslink.effects;

import com.valberia.jewelslink.jewels.Jewel;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import java.util.Random;

import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;

public class TwoWayBlastEffect extends BaseItemEffect {
	public static final int TYPE_VERTICAL = 0;
	public static final int TYPE_RIGHT_UP = 1;
	public static final int TYPE_RIGHT_DOWN = 2;
	public static final int TYPE_ROUND = 3;
	public static final int TYPE_COUNT = 4;

	private final int mType;
	
	public TwoWayBlastEffect(Jewel jewel, int type) {
		super(TexLib.instance.getTiledTextureRegin(ResConst.TEX_EFFECT_TWO_WAY_BLAST),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTiledTextureRegin(ResConst.TEX_EFFECT_TWO_WAY_BLAST).getTileWidth(), TexLib.instance.getTiledTextureRegin(ResConst.TEX_EFFECT_TWO_WAY_BLAST).getTileHeight()),
				jewel);
		this.mType = type;
		
		switch (this.mType) {
			case TYPE_VERTICAL:
				break;
			case TYPE_RIGHT_UP:
				this.setRotation(60);
				break;
			case TYPE_RIGHT_DOWN:
				this.setRotation(120);
				break;
			case TYPE_ROUND:
				// Turns from 360 to 0 degrees every 3 s, without end.
				addShapeModifier(new LoopShapeModifier(new RotationModifier(3f, 360, 0f)));
				
				break;
				
			// Any other value leaves the rotation at 0, and getType returns that value unchanged.
			default:
				break;
		}
		
		// 100 is the duration given to each animation frame.
		this.animate(100);
	}
	
	public TwoWayBlastEffect(Jewel jewel) {
		// nextInt(TYPE_COUNT) picks any of the four types with equal chance, TYPE_ROUND included.
		this(jewel, new Random().nextInt(TYPE_COUNT));
	}

	public final int getType() {
		if(this.mType == TYPE_ROUND) {
			// a rotating blast maps its current angle onto the nearest fixed direction
			final int round = (int)this.mRotation % 180; 
			if(round < 30 || round > 150) {
				return TYPE_VERTICAL;
			} else if(round < 90) {
				return TYPE_RIGHT_UP;
			} else {
				return TYPE_RIGHT_DOWN;
			}
		} else {
			return this.mType;
		}
	}
}
