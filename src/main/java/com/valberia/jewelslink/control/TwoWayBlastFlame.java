package com.valberia.jewelslink.control;

import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The flame of a two-way blast, drawn only: the board hits, scores and refills itself, and
 * removes this flame after its own delay. One animated flame per cell runs along both arms, each
 * lighting up when the board's hit on that cell starts (0.1 s per cell from the start block) and
 * fading 0.3 s later. The flames are turned along the blast axis like TwoWayBlastEffect: type 0
 * vertical, 1 right up (60 degrees), 2 right down (120 degrees).
 * <p>
 * Added to the jewels board at (0, 0), so the cells' positions are used as they are.
 */
public class TwoWayBlastFlame extends EntityContainer implements ResConst {
	/**
	 * The board delays its hits by 0.1 s per cell along an arm.
	 */
	private static final float ANIMATION_PACE = 0.1f;
	private static final float ANIMATION_FLAME_IN = 0.05f;
	private static final float ANIMATION_FLAME_OUT = 0.25f;
	private static final long ANIMATION_FRAME_TIME = 100;
	private static final float ANGLE_PER_TYPE = 60f;

	/**
	 * @param arm1 - the cells of one arm, starting with the start block.
	 * @param arm2 - the cells of the other arm, starting next to the start block.
	 * @param type - the blast axis, 0 to 2.
	 */
	public TwoWayBlastFlame(List<HexagonBlock> arm1, List<HexagonBlock> arm2, int type) {
		super(0, 0);
		addArm(arm1, type * ANGLE_PER_TYPE);
		addArm(arm2, type * ANGLE_PER_TYPE);
	}

	private void addArm(List<HexagonBlock> arm, float rotation) {
		final TiledTextureRegion region = TexLib.instance.getTiledTextureRegin(TEX_THUNDER_FLAME);
		for (int i = 0; i < arm.size(); i++) {
			final HexagonBlock block = arm.get(i);
			final AnimatedSprite flame = new AnimatedSprite(0, 0, region,
					TexLib.instance.getVertexBuffer(region.getTileWidth(), region.getTileHeight()));
			flame.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			flame.setPosition(block.getX() + (block.getWidth() - flame.getWidth()) / 2.0f,
					block.getY() + (block.getHeight() - flame.getHeight()) / 2.0f);
			flame.setRotation(rotation);
			// Invisible until its cell's turn comes.
			flame.setAlpha(0);
			flame.addShapeModifier(new SequenceShapeModifier(
					new DelayModifier(ANIMATION_PACE * i),
					new FadeInModifier(ANIMATION_FLAME_IN),
					new FadeOutModifier(ANIMATION_FLAME_OUT)));
			flame.animate(ANIMATION_FRAME_TIME);
			addEntity(flame);
		}
	}

	@Override
	protected void onDrawContents(GL10 pGL, Camera pCamera) {
	}

	@Override
	protected void onUpdateContents(float pSecondsElapsed) {
	}
}
