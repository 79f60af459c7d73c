/*
 * Stacks one LevelNail per level in a vertical column and draws and updates them as a single shape
 * with no vertices of its own. Each nail sits at its index times the nail height inside the list,
 * so scrolling only moves this shape's Y. Only nails whose span overlaps the camera's height are
 * drawn or updated. Touches are mapped back to a level index by dividing the offset by the nail
 * height.
 */
package com.valberia.jewelslink.control;

import com.valberia.appext.font.TexFont;
import com.valberia.jewelslink.leveldef.Level;
import com.valberia.jewelslink.leveldef.Levels;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class LevelList extends Shape implements ResConst {
	
	private final LevelNail[] mLevelNails;
	private final float mHeight;
	private final float mWidth;
	private final float mNailHeight;
	
	private final Camera mCamera;
	private final Levels mLevels;
	
	public LevelList(TexFont levelFont, Camera camera, Levels levels) {
		super(0.0f, 0.0f);
		mCamera = camera;
		this.setScaleCenter(0.0f, 0.0f);
		
		mLevels = levels;
		final TextureRegion levelNailTextureRegion = TexLib.instance.getTextureRegin(TEX_LEVEL_NAIL_BG);
		final RectangleVertexBuffer sharedVertexBuffer = 
				TexLib.instance.getVertexBuffer(levelNailTextureRegion.getWidth(), 
						levelNailTextureRegion.getHeight());
		
		// At least one level is required, because width and height are read from the first nail
		// below.
		mLevelNails = new LevelNail[mLevels.getLevelCount()];
		for (int i = 0; i < mLevelNails.length; i++) {
			final Level level = mLevels.getLevel(i);
			// All nails share one texture region and one vertex buffer, and they show 1-based
			// level numbers.
			mLevelNails[i] = new LevelNail(0.0f, 0.0f, 
					levelNailTextureRegion, sharedVertexBuffer, levelFont, i + 1, level);
			mLevelNails[i].setPosition(0.0f, i * mLevelNails[i].getHeightScaled());
		}
		
		mWidth = mLevelNails[0].getWidthScaled();
		mNailHeight = mLevelNails[0].getHeightScaled();
		mHeight = mNailHeight * mLevelNails.length;
	}
	
	public final LevelNail getLevelNail(final int levelIndex) {
		return mLevelNails[levelIndex];
	}
	
	@Override
	protected void drawVertices(GL10 pGL, Camera pCamera) { }

	@Override
	protected boolean isCulled(Camera pCamera) {
		// Off-screen nails are skipped one by one in onManagedDraw, so the list as a whole is
		// never culled.
		return false;
	}

	@Override
	protected void onApplyVertices(GL10 pGL) { }

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		this.onInitDraw(pGL);
		pGL.glPushMatrix();
		this.onApplyTransformations(pGL);
		
		// The test adds only this shape's Y to each nail's local Y, which is correct while the
		// list is unscaled.
		final float baseY = this.getY();
		for (int i = 0; i < mLevelNails.length; i++) {
			final LevelNail level = mLevelNails[i];
			// A nail is drawn when its bottom is at or below the top of the screen and its top is
			// above the camera height. Example: with a Y of -250 and nails 100 high, nail 2 spans
			// -50 to 50 and is drawn, while nail 1 spans -150 to -50 and is not.
			if (null != level													
				&& level.getY() + baseY + mNailHeight >= 0.0f
				&& level.getY() + baseY < mCamera.getHeight()) {
				level.onDraw(pGL, pCamera);
			}				
		}			
		pGL.glPopMatrix();
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		final float baseY = this.getY();
		for (int i = 0; i < mLevelNails.length; i++) {
			final LevelNail level = mLevelNails[i];
			if (null != level
				&& level.getY() + baseY + mNailHeight >= 0.0f
				&& level.getY() + baseY < mCamera.getHeight()) {				
				// Uses the same visibility test as drawing, so nails off screen are not updated
				// and their animations pause.
				level.onUpdate(pSecondsElapsed);
			}				
		}
	}

	@Override
	public boolean collidesWith(IShape pOtherShape) {
		return false;
	}

	@Override
	public float getBaseHeight() {
		return mHeight;
	}

	@Override
	public float getBaseWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return null;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public boolean contains(float pX, float pY) {
		// Uses unscaled size and half-open bounds, so a point exactly at Y plus the height is
		// outside.
		return pX >= this.getX() && pX < this.getX() + mWidth
				&& pY >= this.getY() && pY < this.getY() + mHeight;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		return null;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		return null;
	}
	
	public int selectLevel(final float y) {
		// Truncates the offset from the top divided by the nail height. Example: with a Y of -150,
		// nails 100 high and a touch at y 260, (260 + 150) / 100 gives index 4. The result is not
		// clamped, so callers must range-check it before indexing.
		return (int) ((y - this.getY()) / mNailHeight);
	}
	
	public float getLevelNailHeight() {
		return mNailHeight;
	}
	
	public final Levels getLevels() {
		return mLevels;
	}
	
	public boolean isLevelOpen(final int index) {
		return mLevels.getLevel(index).isLevelOpen();
	}
	
	public final void release() {
	}
	
	public final void updateLevelStatus() {
		// Reloads the levels before each nail refreshes, so the nails follow the reloaded state.
		mLevels.updateLevelsFromDatabase();
		for (int i = 0; i < mLevelNails.length; i++) {
			mLevelNails[i].updateLevelStatus();
		}
	}
	
	public final void onLevelSelected(final int index, final Runnable callback) {
		// The index is not checked; an out-of-range value throws.
		mLevelNails[index].onSelected(callback);
	}
}
