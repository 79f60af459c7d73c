package com.valberia.jewelslink.control;

import com.valberia.appext.font.TexFont;
import com.valberia.appext.font.TexText;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.effects.LevelNailEffect;
import com.valberia.jewelslink.effects.LevelNailSelectedEffect;
import com.valberia.jewelslink.leveldef.Level;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * One level of the level list: its number, open or locked (TEX_LEVEL_STATUS tile = level status),
 * the coin cost of a coin level, the stars (tile 0 earned, tile 1 not), the best score and, once
 * known, the rank. Scaled by GameApp.sScaleFactor about its top left; its parts are placed in its
 * own unscaled space and drawn and updated by the nail.
 */
public class LevelNail extends Sprite implements ResConst {

	private static final int STAR_COUNT = 3;
	/** How long the selection burst plays before the selection goes on: half its sparks' life. */
	private static final float SELECTED_BURST_TIME = 0.5f;

	private final Level mLevel;
	private final List<IEntity> mParts = new ArrayList<IEntity>();

	private final TiledSprite mStatus;
	private final TiledSprite[] mStars = new TiledSprite[STAR_COUNT];
	private final Sprite mCoinIcon;
	private final TexText mCoinCost;
	private final Sprite mBestScoreLabel;
	private final TexText mBestScore;
	private final Sprite mRankLabel;
	private final TexText mRank;
	private final LevelNailEffect mSparks;
	private LevelNailSelectedEffect mSelectedEffect = null;

	public LevelNail(final float pX, final float pY, final TextureRegion pTextureRegion,
			final RectangleVertexBuffer pVertexBuffer, final TexFont pFont, final int pLevelNumber,
			final Level pLevel) {
		super(pX, pY, pTextureRegion, pVertexBuffer);
		setScaleCenter(0.0f, 0.0f);
		setScale(GameApp.sScaleFactor);
		mLevel = pLevel;

		final float w = getWidth();
		final float h = getHeight();
		final TexText number = new TexText(pFont, String.valueOf(pLevelNumber));
		addPart(number, w * 0.04f, (h - number.getHeight()) / 2);

		final TexFont smallFont = ResLib.instance.getDarkScoreFont();
		// Top line: stars, then the coin cost.
		float x = w * 0.2f;
		for (int i = 0; i < STAR_COUNT; i++) {
			mStars[i] = addPart(new TiledSprite(0, 0, TexLib.instance.getTiledTextureRegin(TEX_STAR_SMALL)), x, h * 0.1f);
			x += mStars[i].getWidth();
		}
		mCoinIcon = addPart(new Sprite(0, 0, TexLib.instance.getTextureRegin(TEX_COIN_COST)), w * 0.55f, h * 0.1f);
		mCoinCost = addPart(new TexText(smallFont, "0"), w * 0.55f + mCoinIcon.getWidth(), h * 0.1f);
		// Bottom line: best score, then the rank.
		mBestScoreLabel = addPart(new Sprite(0, 0, TexLib.instance.getTextureRegin(TEX_BEST_SCORE)), w * 0.2f, h * 0.55f);
		mBestScore = addPart(new TexText(smallFont, "0"), w * 0.2f + mBestScoreLabel.getWidth(), h * 0.55f);
		mRankLabel = addPart(new Sprite(0, 0, TexLib.instance.getTextureRegin(TEX_TEXT_LEVEL_RANK)), w * 0.55f, h * 0.55f);
		mRank = addPart(new TexText(smallFont, "0"), w * 0.55f + mRankLabel.getWidth(), h * 0.55f);

		mStatus = new TiledSprite(0, 0, TexLib.instance.getTiledTextureRegin(TEX_LEVEL_STATUS));
		addPart(mStatus, w * 0.96f - mStatus.getWidth(), (h - mStatus.getHeight()) / 2);
		// Open levels sparkle.
		mSparks = new LevelNailEffect(w / 2, h / 2, w, h, TYPE_YELLOW);
		mParts.add(mSparks);

		updateLevelStatus();
	}

	private <T extends Shape> T addPart(final T pPart, final float pX, final float pY) {
		pPart.setPosition(pX, pY);
		mParts.add(pPart);
		return pPart;
	}

	/** Re-reads the level: status, coin cost, stars, best score and rank. */
	public void updateLevelStatus() {
		mStatus.setCurrentTileIndex(mLevel.getLevelStatus());
		mSparks.setVisible(mLevel.isLevelOpen());
		for (int i = 0; i < STAR_COUNT; i++) {
			mStars[i].setCurrentTileIndex(i < mLevel.getStarCount() ? 0 : 1);
		}
		final boolean coinLevel = mLevel.getCoinCount() > 0;
		mCoinIcon.setVisible(coinLevel);
		mCoinCost.setVisible(coinLevel);
		mCoinCost.setText(String.valueOf(mLevel.getCoinCount()));
		final boolean hasBestScore = mLevel.getBestScore() > 0;
		mBestScoreLabel.setVisible(hasBestScore);
		mBestScore.setVisible(hasBestScore);
		mBestScore.setText(String.valueOf(mLevel.getBestScore()));
		final boolean hasRank = mLevel.getRank() != Level.RANK_NONE;
		mRankLabel.setVisible(hasRank);
		mRank.setVisible(hasRank);
		mRank.setText(String.valueOf(mLevel.getRank()));
		if (mSelectedEffect != null) {
			mSelectedEffect.switchOff();
		}
	}

	/** Plays the selection burst over the nail and runs the callback once the burst has shown. */
	public void onSelected(final Runnable pCallback) {
		if (mSelectedEffect == null) {
			mSelectedEffect = new LevelNailSelectedEffect(getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 0);
			mParts.add(mSelectedEffect);
		} else {
			mSelectedEffect.reset();
			mSelectedEffect.switchOn();
		}
		addShapeModifier(new DelayModifier(SELECTED_BURST_TIME, new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(final IModifier<IShape> pModifier, final IShape pShape) {
				pCallback.run();
			}
		}));
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		// The parts are drawn inside the nail's transform, over its background.
		pGL.glPushMatrix();
		this.onApplyTransformations(pGL);
		for (int i = 0; i < mParts.size(); i++) {
			mParts.get(i).onDraw(pGL, pCamera);
		}
		pGL.glPopMatrix();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (int i = 0; i < mParts.size(); i++) {
			mParts.get(i).onUpdate(pSecondsElapsed);
		}
	}
}
