package com.valberia.jewelslink.control;

import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.TiledSprite;

/**
 * The level's countdown. The seconds run only in this clock's own update, so the clock stops
 * whenever the game board that holds it is not updated (a paused or finished game).
 * <p>
 * The clock sheet has four tiles (2 by 2): 0 normal, 1 under 30 seconds left, 2 under 10 seconds
 * left, 3 time up. The thresholds are those at which GameLevelScene starts its tick warnings.
 */
public class TimerClock extends TiledSprite implements ResConst {
	private static final int TILE_NORMAL = 0;
	private static final int TILE_HURRY = 1;
	private static final int TILE_LAST_SECONDS = 2;
	private static final int TILE_TIME_UP = 3;
	private static final int SECONDS_HURRY = 30;
	private static final int SECONDS_LAST = 10;

	private int mTotalSeconds = 0;
	private float mSecondsElapsed = 0;

	public TimerClock() {
		super(0, 0, TexLib.instance.getTiledTextureRegin(TEX_CLOCK),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTiledTextureRegin(TEX_CLOCK).getTileWidth(),
						TexLib.instance.getTiledTextureRegin(TEX_CLOCK).getTileHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Starts a new countdown of the given seconds from the full time.
	 */
	public final void setTotalSeconds(int seconds) {
		mTotalSeconds = seconds;
		mSecondsElapsed = 0;
		updateTile();
	}

	/**
	 * True once a countdown has been set and has run out.
	 */
	public final boolean isTimeUp() {
		return mTotalSeconds > 0 && mSecondsElapsed >= mTotalSeconds;
	}

	/**
	 * @return the part of the total time that has run out, 0 to 1.
	 */
	public final float getElapsedPercent() {
		return mTotalSeconds > 0 ? mSecondsElapsed / mTotalSeconds : 0;
	}

	/**
	 * @return the whole seconds left, rounded up, so it reads 0 only when the time is up.
	 */
	public final int getSecondsLeft() {
		return (int) Math.ceil(mTotalSeconds - mSecondsElapsed);
	}

	/**
	 * Gives back a part of the total time, e.g. 0.1f adds 10 % of the total seconds. The time
	 * left never grows beyond the total.
	 */
	public final void addSecondPercent(float percent) {
		mSecondsElapsed = Math.max(0, mSecondsElapsed - mTotalSeconds * percent);
		updateTile();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mSecondsElapsed < mTotalSeconds) {
			mSecondsElapsed = Math.min(mTotalSeconds, mSecondsElapsed + pSecondsElapsed);
			updateTile();
		}
	}

	private void updateTile() {
		final int secondsLeft = getSecondsLeft();
		if (isTimeUp())
			setCurrentTileIndex(TILE_TIME_UP);
		else if (secondsLeft < SECONDS_LAST)
			setCurrentTileIndex(TILE_LAST_SECONDS);
		else if (secondsLeft < SECONDS_HURRY)
			setCurrentTileIndex(TILE_HURRY);
		else
			setCurrentTileIndex(TILE_NORMAL);
	}
}
