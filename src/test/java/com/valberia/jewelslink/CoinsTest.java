package com.valberia.jewelslink;

import static com.valberia.jewelslink.utils.ResConst.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.valberia.appext.coin.CoinBox;
import com.valberia.appext.font.TexText;
import com.valberia.appext.gamescore.LocalScoreHelper;
import com.valberia.appext.gamescore.ScoreValue;
import com.valberia.jewelslink.dialog.MyCoinDialog;
import com.valberia.jewelslink.gamescene.LevelListScene;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.leveldef.Levels;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Coins, the coin dialog, PayPal, ad-free, coin-cost levels and the scores, played through the
 * game by touch and Back (GameHarness).
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

	private GameHarness game;

	@Before
	public void setUp() {
		game = GameHarness.start();
	}

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theCoinsButtonOpensTheDialogWithTheCount() {
		coinBox().addCoin(1234);
		game.tap(TEX_BT_COINS);
		assertTrue(MyCoinDialog.instance.isAttached());
		assertTrue(dialogShows("1234"));
		game.back();
		assertNull(MyCoinDialog.instance);
		assertTrue(game.isShowing(LevelListScene.instance));
	}

	@Test
	public void aPurchaseEndsUnpaidAndOnlyATestCanPay() {
		game.tap(TEX_BT_COINS);
		waitForPayPal();
		assertNull(game.find(TEX_TEXT_INIT_PAYPAL));

		// A user's purchase: the PayPal stand-in answers, its result goes back to the game.
		IntentForResult checkout = buy(TEX_BT_BUY_ICON);
		final Activity payPal = Robolectric.buildActivity(activityClass(checkout), checkout.intent).create().get();
		final ShadowActivity payPalShadow = shadowOf(payPal);
		shadowOf(game.app).receiveResult(checkout.intent, payPalShadow.getResultCode(), payPalShadow.getResultIntent());
		game.update();
		assertNotNull(game.find(TEX_TEXT_BUY_COIN_FAILED));
		assertEquals(0, coinBox().getCoinCount());

		// Paid only from here, the test: the 2500 pack's coins are added.
		checkout = buy(TEX_BT_BUY2500_ICON);
		shadowOf(game.app).receiveResult(checkout.intent, Activity.RESULT_OK, null);
		game.update();
		assertNotNull(game.find(TEX_TEXT_BUY_COIN_SUCCESS));
		assertNull(game.find(TEX_TEXT_BUY_COIN_FAILED));
		assertEquals(2500, coinBox().getCoinCount());
		assertTrue(dialogShows("2500"));
	}

	@Test
	public void adFreeNeedsEnoughCoinsThenTheAdsStayAway() {
		assertEquals(1, adLayout().getChildCount());
		game.tap(TEX_BT_COINS);
		game.tap(TEX_BT_AD_FREE);
		assertNotNull(game.find(TEX_TEXT_BUY_ITEM_FAILED));
		assertTrue(coinBox().isShowAD());
		assertEquals(1, adLayout().getChildCount());

		coinBox().addCoin(10000);
		game.tap(TEX_BT_AD_FREE);
		assertNotNull(game.find(TEX_TEXT_AD_REMOVED));
		assertFalse(coinBox().isShowAD());
		assertTrue(coinBox().getCoinCount() < 10000);
		assertEquals(0, adLayout().getChildCount());

		game = game.restart();
		assertNull(game.app.getAdPresenter());
		assertEquals(0, adLayout().getChildCount());
		game.playFirstLevel();
		assertTrue(game.isShowing(game.gameScene()));
		assertNull(game.find(TEX_AD_MORE_GAMES));
	}

	@Test
	public void aCoinLevelTakesItsCoinsOrIsRefused() {
		// Levels 1 to 3 passed, so level 4 (the coin level) is open.
		for (int level = 1; level <= 3; level++) {
			scores().passedLevel(level, 20000, 20000, 1);
		}
		game = game.restart();
		final int cost = levels().getLevel(3).getCoinCount();
		assertTrue(cost > 0 && game.levelList().isLevelOpen(3));

		coinBox().addCoin(cost - 1);
		game.tapLevel(4);
		assertNotNull(game.find(TEX_TEXT_NO_MORE_COINS));
		assertTrue(game.isShowing(LevelListScene.instance));
		assertEquals(cost - 1, coinBox().getCoinCount());

		coinBox().addCoin(1);
		game.tapLevel(4);
		assertTrue(game.isShowing(game.gameScene()));
		assertEquals(4, game.gameScene().getLevelID());
		assertEquals(0, coinBox().getCoinCount());
	}

	@Test
	public void coinsOfAFailedLevelReachTheCoinBoxAndSurviveARestartButNoScoreIsStored() {
		game.playFirstLevel();
		// Links over open blocks, so that the level goes on.
		for (int i = 0; i < 300 && game.gameBoard().getCoinCount() == 0; i++) {
			game.move(game.path(3, 6, p -> (int) p.stream().filter(HexagonBlock::isOpen).count()));
		}
		assertTrue(game.gameBoard().getCoinCount() > 0 && !game.board().isLevelUp());
		assertEquals(0, coinBox().getCoinCount());

		// Let the time run out (a flying clock item may still add some): the level fails.
		for (int i = 0; i < 200 && !game.gameBoard().isTimeUp(); i++) {
			game.step(1.0f);
		}
		game.step(3.0f);
		assertTrue(game.gameBoard().isTimeUp());
		final int coins = game.gameBoard().getCoinCount();
		assertTrue(coins > 0);
		assertEquals(coins, coinBox().getCoinCount());
		// A level never passed has no score, and the next level stays locked.
		assertNull(scores().getLevelScore(1));

		game = game.restart();
		assertEquals(coins, coinBox().getCoinCount());
		assertFalse(game.levelList().isLevelOpen(1));
	}

	@Test
	public void aPassedLevelsScoreSurvivesARestart() {
		game.playFirstLevel();
		game.passByPlay();
		final ScoreValue stored = scores().getLevelScore(1);
		assertNotNull(stored);
		assertTrue(stored.bestscore > 0);

		game = game.restart();
		assertEquals(stored.bestscore, levels().getLevel(0).getBestScore());
		assertEquals(stored.stars, levels().getLevel(0).getStarCount());
		assertTrue(game.levelList().isLevelOpen(1));
	}

	@Test
	public void theBestScoreAndTheStarsOnlyRise() {
		// An earlier pass with a best score no play reaches, and no stars.
		scores().passedLevel(1, 9999999, 9999999, 0);
		game = game.restart();
		game.tapLevel(1);
		game.passByPlay();
		final ScoreValue stored = scores().getLevelScore(1);
		assertEquals(9999999, stored.bestscore);
		assertTrue(stored.lastscore < 9999999);
		assertTrue(stored.stars > 0);
	}

	// ==================================================
	// Helpers
	// ==================================================

	private CoinBox coinBox() {
		return game.app.getCoinBox();
	}

	private LocalScoreHelper scores() {
		return game.app.getLocalScoreHelper();
	}

	private Levels levels() {
		return game.levelList().getLevels();
	}

	private ViewGroup adLayout() {
		return (ViewGroup) game.app.findViewById(R.id.ad_layout_bottom);
	}

	/** Whether the dialog over the level list shows the text. */
	private boolean dialogShows(final String text) {
		final ILayer layer = game.engine.getScene().getChildScene().getTopLayer();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			final IEntity entity = layer.getEntity(i);
			if (entity instanceof TexText && entity.isVisible() && text.equals(((TexText) entity).getText())) {
				return true;
			}
		}
		return false;
	}

	/** GameApp.initPaypal runs on its own thread: poll, within a bound, until it has finished. */
	private void waitForPayPal() {
		final long end = System.nanoTime() + 10000000000L;
		while (!game.app.isPayPalInitialized() && System.nanoTime() < end) {
			Thread.yield();
		}
		assertTrue(game.app.isPayPalInitialized());
		// The dialog's update of the buy buttons runs on the update thread.
		game.update();
	}

	/** Taps a coin pack and returns the checkout the game started. */
	private IntentForResult buy(final int buttonTexId) {
		game.tap(buttonTexId);
		final IntentForResult checkout = shadowOf(game.app).getNextStartedActivityForResult();
		assertNotNull(checkout);
		assertEquals(1, checkout.requestCode);
		return checkout;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(final IntentForResult checkout) {
		try {
			return (Class<? extends Activity>) Class.forName(checkout.intent.getComponent().getClassName());
		} catch (final ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
