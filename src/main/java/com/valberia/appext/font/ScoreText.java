package com.valberia.appext.font;

/**
 * A number shown as prefix + value. addScore changes the value, and the shown number runs up (or
 * down) to it during updates: each second it closes SHOWN_SPEED of the gap, by at least 1 per
 * update. setScore sets the value and the shown number at once.
 */
public class ScoreText extends TexText {

	private static final float SHOWN_SPEED = 8.0f;

	private final String mPrefix;
	private int mScore = 0;
	private int mScoreShown = 0;

	public ScoreText(final TexFont pFont) {
		this(pFont, "");
	}

	public ScoreText(final TexFont pFont, final String pPrefix) {
		super(pFont, pPrefix + 0);
		mPrefix = pPrefix;
	}

	public void addScore(final int pScore) {
		mScore += pScore;
	}

	public void setScore(final int pScore) {
		mScore = pScore;
		mScoreShown = pScore;
		setText(mPrefix + mScoreShown);
	}

	/**
	 * @return the value.
	 */
	public int getScore() {
		return mScore;
	}

	/**
	 * @return the number shown now, on its way to the value.
	 */
	public int getScoreShown() {
		return mScoreShown;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mScoreShown != mScore) {
			final int gap = mScore - mScoreShown;
			final int step = Math.max(1, (int) (Math.abs(gap) * Math.min(1.0f, SHOWN_SPEED * pSecondsElapsed)));
			mScoreShown += gap > 0 ? step : -step;
			setText(mPrefix + mScoreShown);
		}
	}
}
