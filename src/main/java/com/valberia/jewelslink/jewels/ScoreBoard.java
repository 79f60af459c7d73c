/*
 * A panel with a coin count on the top row and a titled score beneath it, in a box 1.5 title
 * widths wide and 3.5 titles tall. Both numbers are ScoreText subclasses that compare the shown
 * value on each update and redo their layout only when it changes. The coin row is recentred
 * beside the coin icon, and the score is recentred horizontally. The public methods pass straight
 * through to the two ScoreText objects, and getCoinPosX/Y give the coin icon's position in the
 * parent's coordinates.
 */
package com.valberia.jewelslink.jewels;

import com.valberia.appext.font.ScoreText;
import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;

public class ScoreBoard extends EntityContainer implements ResConst {
	private final Sprite mTitle;
	private final ScoreText mScore;
	
	private final Sprite mCoin;
	private final ScoreText mCoinCount;
	
	public ScoreBoard() {
		super(0, 0);
		
		mTitle = new Sprite(0, 0, TexLib.instance.getTextureRegin(TEX_TEXT_SCORE));
		mWidth = mTitle.getWidthScaled()*1.5f;
		mHeight = mTitle.getHeightScaled()*3.5f;
		
		mCoin = new Sprite(0, 0, TexLib.instance.getTextureRegin(TEX_COIN_COST));
		mCoin.setScaleCenter(0, 0);
		// The scale centre at the origin makes scaling grow from the top-left, so getWidthScaled
		// matches the laid-out size.
		mCoin.setScale(0.8f*GameApp.sScaleFactor);
		addEntity(mCoin);
		
		mCoinCount = new ScoreText(ResLib.instance.getDarkScoreFont(), "x") {
			private int mLastScoreShown = 0;
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				// The text width changes with the number of digits, so the row is laid out again
				// only when the shown value differs from the last one seen.
				if(mLastScoreShown!=getScoreShown()) {
					mLastScoreShown = getScoreShown();
					// layout
					updateCoinPosition();
				}
			}
		};
		mCoinCount.setScaleCenter(0, 0);
		mCoinCount.setScale(0.5f);
		mCoinCount.setPosition(0, 0);
		addEntity(mCoinCount);
		updateCoinPosition();
		
		addEntity(mTitle);
		mScore = new ScoreText(ResLib.instance.getJewelScoreFont()) {
			private int mLastScoreShown = 0;
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				if(mLastScoreShown!=getScoreShown()) {
					mLastScoreShown = getScoreShown();
					// layout
					ScoreBoard.this.mScore.setPosition((ScoreBoard.this.mWidth-ScoreBoard.this.mScore.getWidthScaled())/2, ScoreBoard.this.mScore.getY());
				}
			}
		};
		mScore.setScaleCenter(0, 0);
		mScore.setScale(0.5f);
		addEntity(mScore);
		
		// The title sits directly above the score, whose bottom touches the box's bottom edge.
		mTitle.setPosition((mWidth-mTitle.getWidthScaled())/2, mHeight-mScore.getHeightScaled()-mTitle.getHeightScaled());
		
		mScore.setPosition((mWidth-mScore.getWidthScaled())/2, mHeight-mScore.getHeightScaled());				
	}
	
	public final void addScore(int scoreAdded) {
		mScore.addScore(scoreAdded);
	}
	
	public final void setScore(int score) {
		mScore.setScore(score);
	}
	
	public final int getScore() {
		return mScore.getScore();
	}
	
	public final void addCoin() {
		mCoinCount.addScore(1);
	}
	
	public final void setCoin(int count) {
		mCoinCount.setScore(count);
	}
	
	public final int getCoinCount() {
		return mCoinCount.getScore();
	}
	
	public final float getCoinPosX() {
		// Coin position in the parent's coordinates, shifted left by a fifth of the icon's scaled
		// width.
		return mX+mCoin.getX()-mCoin.getWidthScaled()*0.2f;
	}
	public final float getCoinPosY() {
		return mY+mCoin.getY();
	}
	
	
	@Override
	protected void onDrawContents(GL10 pGL, Camera pCamera) {
		// nothing to do now
	}

	@Override
	protected void onUpdateContents(float pSecondsElapsed) {
		// nothing to do now
	}
	
	public final void resetScore() {
		mScore.setScore(0);
	}
	
	private final void updateCoinPosition() {
		final float totalWidth = mCoin.getWidthScaled()+mCoinCount.getWidthScaled();
		// Coin and count are centred as one group; a 150-wide box with a 110-wide group puts the
		// coin at x 20.
		float coinPosX = (mWidth-totalWidth)/2;
		if(coinPosX<0) {
			// long text
			coinPosX = 0;
		}
		mCoin.setPosition(coinPosX, 0);
		// The count follows the coin at its right edge, lowered by 0.6 of the height difference so
		// it sits a little below centre.
		mCoinCount.setPosition(mCoin.getX()+mCoin.getWidthScaled(), (mCoin.getHeightScaled()-mCoinCount.getHeightScaled())*0.6f);		
	}
}
