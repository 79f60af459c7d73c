/*
 * A level label made of a "level" title sprite with the level number to its right at half scale.
 * The box is one and a half title widths wide and one title tall. setLevel only replaces the
 * number's text; the layout is fixed in the constructor.
 */
package com.valberia.jewelslink.jewels;

import com.valberia.appext.font.TexText;
import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;

public class LevelTextBoard extends EntityContainer implements ResConst {
	private final Sprite mTitle;
	private final TexText mLevel;
	
	public LevelTextBoard() {
		super(0, 0);
		
		mTitle = new Sprite(0, 0, TexLib.instance.getTextureRegin(TEX_TEXT_LEVEL));
		addEntity(mTitle);
		
		mLevel = new TexText(ResLib.instance.getDarkScoreFont(), "1");
		// A scale centre at the origin makes the half-size text shrink toward its top-left corner,
		// so the positions set below hold.
		mLevel.setScaleCenter(0, 0);
		mLevel.setScale(0.5f);
		addEntity(mLevel);
		
		mWidth = mTitle.getWidthScaled()*1.5f;
		mHeight = mTitle.getHeightScaled();
		
		mTitle.setPosition(0, (mHeight-mTitle.getHeightScaled())/2);
		// The number starts at the title's right edge, using the extra half title width, with its
		// bottom on the box's bottom edge.
		mLevel.setPosition(mTitle.getWidthScaled(), mHeight-mLevel.getHeightScaled());
	}

	@Override
	protected void onDrawContents(GL10 pGL, Camera pCamera) {
		// nothing to do now
	}

	@Override
	protected void onUpdateContents(float pSecondsElapsed) {
		// nothing to do now
	}
	
	public final void setLevel(int levelID) {
		mLevel.setText(String.format("%d", levelID));
	}
}
