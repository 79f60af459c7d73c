/*
 * Builds the coin dialog once in onCreate; each attach opens it over the parent scene, hides the
 * results and rank, and starts the PayPal setup and the rank lookup. Coin packs go through a
 * PayPal checkout on the UI thread whose result reaches a CoinPackPayment registered on GameApp,
 * while the ad-free button spends CoinBox coins directly. Callbacks from other threads hand their
 * view changes to post, so texts and tiles change on the update thread.
 */
package com.valberia.jewelslink.dialog;

import com.valberia.appext.coin.CoinBox;
import com.valberia.appext.font.TexText;
import com.valberia.appext.ui.AdStaticPresenter;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.pay.PaymentResultDelegate;
import com.valberia.jewelslink.utils.ResLib;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * The coin dialog over the level list: coin count and coin rank, two coin packs bought through
 * PayPal (enabled once PayPal is initialized; "initializing PayPal" shows before that), ad-free
 * bought with coins, close. Exists (instance) from its opening until it is closed.
 */
public class MyCoinDialog extends BaseDialog {

	/**
	 * Non-null from attach until close; the level list reads it to route Back, to avoid a second
	 * dialog and to release it on unload.
	 */
	public static MyCoinDialog instance = null;

	private static final int COIN_PACK = 1000;
	private static final int COIN_PACK_2500 = 2500;
	private static final String PRICE_COIN_PACK = "0.99";
	private static final String PRICE_COIN_PACK_2500 = "1.99";
	private static final String PAYPAL_CURRENCY = "USD";
	private static final String PAYPAL_RECIPIENT = "YOUR_PAYPAL_RECIPIENT";
	private static final int PAYPAL_PAYMENT_TYPE_GOODS = 0;
	public static final int PAYPAL_REQUEST_CODE = 1;

	/** Coins that buy the ad-free game. */
	private static final int AD_FREE_COST = 3000;

	/**
	 * The base gets a null game scene, so attach hangs the dialog on this scene instead.
	 */
	private final Scene mParentScene;

	private TexText mCoinCount;
	private Sprite mCoinRankLabel;
	private TexText mCoinRank;
	private TileButton mBtBuy;
	private TileButton mBtBuy2500;
	private TileButton mBtAdFree;
	private Sprite mTextInitPaypal;
	/** The result texts, of which at most one shows: success, failed, ad removed, not enough coins. */
	private final Sprite[] mMessages = new Sprite[4];

	public MyCoinDialog(final Scene parentScene, final Camera camera) {
		super(null, camera);
		mParentScene = parentScene;
	}

	@Override
	protected void onCreate() {
		mCoinCount = newText(ResLib.instance.getJewelScoreFont());
		mCoinRankLabel = newSprite(TEX_TEXT_COIN_RANK);
		mCoinRank = newText(ResLib.instance.getJewelScoreFont());
		mBtBuy = new TileButton(TEX_BT_BUY_ICON, new Runnable() {
			@Override
			public void run() {
				buyCoins(COIN_PACK, PRICE_COIN_PACK);
			}
		});
		mBtBuy2500 = new TileButton(TEX_BT_BUY2500_ICON, new Runnable() {
			@Override
			public void run() {
				buyCoins(COIN_PACK_2500, PRICE_COIN_PACK_2500);
			}
		});
		mBtAdFree = new TileButton(TEX_BT_AD_FREE, new Runnable() {
			@Override
			public void run() {
				buyAdFree();
			}
		});
		mTextInitPaypal = newSprite(TEX_TEXT_INIT_PAYPAL);
		final int[] messageTexIds = {TEX_TEXT_BUY_COIN_SUCCESS, TEX_TEXT_BUY_COIN_FAILED,
				TEX_TEXT_AD_REMOVED, TEX_TEXT_BUY_ITEM_FAILED};

		final Sprite bg = newSprite(TEX_MY_COIN_DLG_BG);
		float y = (mCamera.getHeight() - bg.getHeightScaled()) / 2;
		row(mScene, y, bg);
		// The text rows start 20 scaled units below the background's top, not below its bottom, so
		// they lie over the background.
		y = row(mScene, y + scaled(20.0f), newSprite(TEX_TEXT_MY_COINS), mCoinCount);
		y = row(mScene, y, mCoinRankLabel, mCoinRank);
		y = row(mScene, y, mBtBuy, mBtBuy2500);
		// The PayPal and result texts share one line.
		float lineBottom = row(mScene, y, mTextInitPaypal);
		for (int i = 0; i < mMessages.length; i++) {
			mMessages[i] = newSprite(messageTexIds[i]);
			// All five texts share the same y, and the ad-free row starts below the tallest of
			// them, e.g. bottoms 300 and 310 give 310.
			lineBottom = Math.max(lineBottom, row(mScene, y, mMessages[i]));
		}
		y = row(mScene, lineBottom, mBtAdFree);
		row(mScene, y, newButton(TEX_BT_CLOSE, TYPE_WHITE, new Runnable() {
			@Override
			public void run() {
				close();
			}
		}));
	}

	/** Opens the dialog over the level list and starts the PayPal initialization. */
	@Override
	public void attach() {
		// A second attach while open does nothing, so the PayPal setup and rank lookup are not
		// started twice.
		if (!isAttached()) {
			instance = this;
			attachTo(mParentScene);
			showMessage(null);
			// The rank stays hidden unless loadCoinRank's callback brings a score, which never
			// happens while OpenFeint is not initialized.
			mCoinRankLabel.setVisible(false);
			mCoinRank.setVisible(false);
			updateCoins();
			// Shows the PayPal state right away; updateBuyButton is the posted form for other
			// threads.
			updateBuyButtonNow();
			GameApp.instance.initPaypal();
			loadCoinRank();
		}
	}

	/** Thread-safe: the change happens on the update thread. */
	public void updateBuyButton() {
		post(new Runnable() {
			@Override
			public void run() {
				updateBuyButtonNow();
			}
		});
	}

	@Override
	protected void onBack() {
		close();
	}

	private void close() {
		release();
		// Cleared after release, so the level list's next coin tap builds a fresh dialog.
		instance = null;
	}

	private void updateBuyButtonNow() {
		final boolean enabled = GameApp.instance.isPayPalInitialized();
		// Tile 0 is the usable look, tile 1 the waiting one; buyCoins also refuses while PayPal is
		// not initialized.
		mBtBuy.setCurrentTileIndex(enabled ? 0 : 1);
		mBtBuy2500.setCurrentTileIndex(enabled ? 0 : 1);
		mTextInitPaypal.setVisible(!enabled);
	}

	private void updateCoins() {
		final CoinBox coinBox = GameApp.instance.getCoinBox();
		mCoinCount.setText(String.valueOf(coinBox.getCoinCount()));
		// Tile 1 marks the game as already ad-free.
		mBtAdFree.setCurrentTileIndex(coinBox.isShowAD() ? 0 : 1);
	}

	/** Shows one of the result texts, or none for null. */
	private void showMessage(final Sprite message) {
		for (int i = 0; i < mMessages.length; i++) {
			mMessages[i].setVisible(mMessages[i] == message);
		}
	}

	private void loadCoinRank() {
		if (GameApp.instance.isOpenFeintInitialized()) {
			final Leaderboard leaderboard = new Leaderboard(GameApp.instance.getCoinBox().getLeaderboardID());
			leaderboard.getUserScore(OpenFeint.getCurrentUser(), new Leaderboard.GetUserScoreCB() {
				@Override
				public void onSuccess(final Score score) {
					if (score != null) {
						// The leaderboard callback may come off the update thread, so the view
						// change is posted.
						post(new Runnable() {
							@Override
							public void run() {
								mCoinRank.setText(String.valueOf(score.rank));
								mCoinRankLabel.setVisible(true);
								mCoinRank.setVisible(true);
							}
						});
					}
				}
			});
		}
	}

	private void buyCoins(final int coins, final String price) {
		if (!GameApp.instance.isPayPalInitialized()) {
			return;
		}
		// Set before the checkout starts, so this checkout's result reaches a delegate holding
		// this pack's coin count.
		GameApp.instance.setPaymentResultDelegate(new CoinPackPayment(coins));
		GameApp.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// e.g. the 2500 pack checks out a subtotal of 1.99 USD described as "2500 coins".
				final PayPalPayment payment = new PayPalPayment();
				payment.setSubtotal(new BigDecimal(price));
				payment.setCurrencyType(PAYPAL_CURRENCY);
				payment.setRecipient(PAYPAL_RECIPIENT);
				payment.setPaymentType(PAYPAL_PAYMENT_TYPE_GOODS);
				payment.setDescription(coins + " coins");
				GameApp.instance.startActivityForResult(
						PayPal.getInstance().checkout(payment, GameApp.instance), PAYPAL_REQUEST_CODE);
			}
		});
	}

	private void buyAdFree() {
		final CoinBox coinBox = GameApp.instance.getCoinBox();
		if (!coinBox.isShowAD()) {
			return;
		}
		// e.g. 2999 coins shows the not-enough-coins text and charges nothing; 3000 leaves 0
		// coins.
		if (coinBox.getCoinCount() < AD_FREE_COST) {
			showMessage(mMessages[3]);
			return;
		}
		coinBox.addCoin(-AD_FREE_COST);
		coinBox.setShowAD(false);
		final AdStaticPresenter adPresenter = GameApp.instance.getAdPresenter();
		// Ads are switched off in the CoinBox even without a presenter; only the shutdown is
		// skipped then.
		if (adPresenter != null) {
			GameApp.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adPresenter.shutdown();
				}
			});
		}
		// Refreshes the count and switches the ad-free button to tile 1 before the ad-removed text
		// shows.
		updateCoins();
		showMessage(mMessages[2]);
	}

	/**
	 * The result of one coin pack checkout, delivered on the UI thread. The coins are added even if
	 * the dialog has been closed meanwhile; the texts change only while it shows.
	 */
	private final class CoinPackPayment implements PaymentResultDelegate {
		private final int mCoins;

		CoinPackPayment(final int coins) {
			mCoins = coins;
		}

		@Override
		public void onPaymentSucceeded() {
			// The coins are added on the calling thread; only the texts wait for post.
			GameApp.instance.getCoinBox().addCoin(mCoins);
			showResult(mMessages[0]);
		}

		@Override
		public void onPaymentCanceled() {
			// Cancel and failure show the same failed text and add no coins.
			showResult(mMessages[1]);
		}

		@Override
		public void onPaymentFailed() {
			showResult(mMessages[1]);
		}

		private void showResult(final Sprite message) {
			post(new Runnable() {
				@Override
				public void run() {
					// Reads the count again from the CoinBox, already raised in the succeeded
					// case.
					updateCoins();
					showMessage(message);
				}
			});
		}
	}
}
