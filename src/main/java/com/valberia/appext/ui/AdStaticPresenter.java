package com.valberia.appext.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A plain stand-in for an ad service: no ads are fetched or shown. It puts a placeholder banner
 * (the word "AD" on a solid colour) into the bottom ad layout, and shutdown() removes it.
 */
public class AdStaticPresenter {

	/** Banner height for a 480-pixel-wide screen; wider screens scale it. */
	private static final int BANNER_HEIGHT = 50;
	private static final float STAND_SCREEN_WIDTH = 480;

	private static final int BANNER_COLOR = Color.rgb(40, 40, 120);

	private final Activity mActivity;

	private TextView mBannerView;

	/**
	 * @param pAdUnitId the ad service's unit id (unused: there is no ad service).
	 * @param pTopLayoutId the top ad layout (left empty).
	 * @param pBottomLayoutId the ViewGroup that takes the banner.
	 * @param pWidth the screen width the banner height is scaled by.
	 * @param pHeight the screen height.
	 */
	public AdStaticPresenter(final String pAdUnitId, final Activity pActivity, final int pTopLayoutId,
			final int pBottomLayoutId, final int pWidth, final int pHeight) {
		mActivity = pActivity;

		final TextView bannerView = new TextView(pActivity);
		bannerView.setText("AD");
		bannerView.setTextColor(Color.WHITE);
		bannerView.setGravity(Gravity.CENTER);
		bannerView.setBackgroundColor(BANNER_COLOR);
		mBannerView = bannerView;

		final int bannerHeight = Math.round(BANNER_HEIGHT * pWidth / STAND_SCREEN_WIDTH);

		// Views may only be touched on the UI thread; the constructor runs there, so this runs at once.
		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final ViewGroup bottomLayout = (ViewGroup) mActivity.findViewById(pBottomLayoutId);
				bottomLayout.addView(bannerView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
			}
		});
	}

	/**
	 * Removes the banner. May be called from any thread (the removal runs on the UI thread) and more
	 * than once: the coin dialog shuts the ads when ad-free is bought, and the game again on exit.
	 */
	public synchronized void shutdown() {
		final TextView bannerView = mBannerView;
		mBannerView = null;
		if (bannerView != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ViewGroup) bannerView.getParent()).removeView(bannerView);
				}
			});
		}
	}
}
