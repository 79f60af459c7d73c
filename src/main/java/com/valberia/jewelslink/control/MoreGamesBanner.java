package com.valberia.jewelslink.control;

import android.content.Intent;
import android.net.Uri;

import com.valberia.appext.update.AppCase;
import com.valberia.appext.update.GameItem;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.gamescene.GameLevelScene;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The banner at the bottom of the game scene while ads show. A tap opens the market page of the
 * catalogue game that the game suggestion would offer (the rule of
 * GameLevelScene.loadNewGameSuggestionDialog), or does nothing when there is none.
 */
public class MoreGamesBanner extends Sprite implements ResConst {

	/** The scene is the banner's owner; the banner needs nothing from it. */
	public MoreGamesBanner(final GameLevelScene scene) {
		super(0.0f, 0.0f, TexLib.instance.getTextureRegin(TEX_AD_MORE_GAMES));
		setScaleCenter(0.0f, 0.0f);
		setScale(GameApp.sScaleFactor);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			final GameItem item = getSuggestedGame();
			if (item != null) {
				openMarketPage("market://details?id=" + item.appDef.packageName);
			}
		}
		return true;
	}

	/**
	 * The not installed game, other than this one, with the highest positive gameSuggestion (the
	 * earlier one on a tie), or null.
	 */
	private static GameItem getSuggestedGame() {
		final List<GameItem> gameItems = AppCase.instance.getGameItems();
		GameItem suggestedItem = null;
		for (int i = 0; i < gameItems.size(); i++) {
			final GameItem item = gameItems.get(i);
			if (item.appDef.gameSuggestion > 0 && item.appDef.appID != GameApp.APP_ID && item.gameStatus == 0
					&& (suggestedItem == null || item.appDef.gameSuggestion > suggestedItem.appDef.gameSuggestion)) {
				suggestedItem = item;
			}
		}
		return suggestedItem;
	}

	/** Opens a market URI with an ACTION_VIEW intent, on the UI thread. */
	public static void openMarketPage(final String uri) {
		GameApp.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameApp.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
			}
		});
	}
}
