package com.valberia.jewelslink.effects;

import com.valberia.jewelslink.jewels.Jewel;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

/**
 * The visual of an item, drawn over its jewel. It is updated and drawn by the item inside the
 * jewel's own transform, so it is placed in the jewel's local space, centred on the jewel.
 */
public abstract class BaseItemEffect extends AnimatedSprite {

	public BaseItemEffect(TiledTextureRegion pTiledTextureRegion, RectangleVertexBuffer pVertexBuffer, Jewel jewel) {
		super(0, 0, pTiledTextureRegion, pVertexBuffer);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// A 60-wide jewel and a 40-wide effect give x = 10.
		setPosition((jewel.getWidth() - getWidth()) / 2.0f, (jewel.getHeight() - getHeight()) / 2.0f);
	}
}
