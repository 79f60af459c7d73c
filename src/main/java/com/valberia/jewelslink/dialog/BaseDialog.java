package com.valberia.jewelslink.dialog;

import android.view.KeyEvent;

import com.valberia.appext.font.TexFont;
import com.valberia.appext.font.TexText;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.control.JewelButton;
import com.valberia.jewelslink.gamescene.GameLevelScene;
import com.valberia.jewelslink.gamescene.LevelListScene;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Common part of the dialogs. A dialog is a Scene of its own, set as a child scene of its parent
 * scene while attached: drawn over the parent, which then neither updates (the board is frozen)
 * nor sees touches. Art is laid out for a 480-pixel-wide screen and scaled by
 * GameApp.sScaleFactor. Button and key actions are posted to the update thread and run only if
 * the dialog is still attached by then, so a double tap or a second Back does nothing twice.
 */
public abstract class BaseDialog implements ResConst {

	/** Gap between shapes of a row and between rows, in 480-layout pixels. */
	private static final float GAP = 12.0f;

	/** The game scene the dialog shows over; null for a dialog of the level list. */
	protected final GameLevelScene mGameScene;
	protected final Camera mCamera;
	protected Scene mScene = null;

	/** Non-null while attached. */
	private Scene mParentScene = null;

	private Shape mBtRestart = null;
	private boolean mShowRestartButton = true;

	protected BaseDialog(final GameLevelScene scene, final Camera camera) {
		mGameScene = scene;
		mCamera = camera;
	}

	public void create() {
		mScene = new Scene(1);
		onCreate();
	}

	/** Builds the dialog's shapes into mScene. */
	protected abstract void onCreate();

	public void release() {
		detach();
		mScene = null;
	}

	/** Shows the dialog over the game scene. Call on the update thread. */
	public void attach() {
		if (mBtRestart != null) {
			showButton(mBtRestart, mShowRestartButton);
		}
		attachTo(mGameScene.getScene());
	}

	protected final void attachTo(final Scene parentScene) {
		if (mParentScene == null) {
			mParentScene = parentScene;
			parentScene.setChildScene(mScene, false, true, true);
		}
	}

	public void detach() {
		if (mParentScene != null) {
			mParentScene.clearChildScene();
			mParentScene = null;
		}
	}

	public final boolean isAttached() {
		return mParentScene != null;
	}

	/** Back runs onBack (on the update thread) and is consumed; other keys are not. */
	public boolean onKeyDown(final int keyCode, final KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			post(new Runnable() {
				@Override
				public void run() {
					onBack();
				}
			});
			return true;
		}
		return false;
	}

	protected abstract void onBack();

	public void setShowRestartButton(final boolean show) {
		mShowRestartButton = show;
	}

	// ==================================================
	// Actions shared by the game dialogs
	// ==================================================

	/** Hides the dialog, detaches the game scene and shows the level list again (it refreshes). */
	protected final void gotoMainMenu() {
		detach();
		mGameScene.detach();
		LevelListScene.instance.attach();
	}

	protected final void restartLevel() {
		detach();
		mGameScene.reloadLevel();
	}

	protected final JewelButton newRestartButton() {
		final JewelButton button = newButton(TEX_BT_RESTART, TYPE_RED, new Runnable() {
			@Override
			public void run() {
				restartLevel();
			}
		});
		mBtRestart = button;
		return button;
	}

	protected final JewelButton newMainMenuButton() {
		return newButton(TEX_BT_MAINMENUE, TYPE_BLUE, new Runnable() {
			@Override
			public void run() {
				gotoMainMenu();
			}
		});
	}

	// ==================================================
	// Helpers
	// ==================================================

	/** Runs the action on the update thread, if the dialog is still attached then. */
	protected final void post(final Runnable action) {
		GameApp.instance.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if (isAttached()) {
					action.run();
				}
			}
		});
	}

	protected static <T extends Shape> T scale(final T shape) {
		shape.setScaleCenter(0.0f, 0.0f);
		shape.setScale(GameApp.sScaleFactor);
		return shape;
	}

	protected static Sprite newSprite(final int texId) {
		return new ScaledSprite(0.0f, 0.0f, TexLib.instance.getTextureRegin(texId));
	}

	protected static TexText newText(final TexFont font) {
		return scale(new TexText(font, "0"));
	}

	protected final JewelButton newButton(final int texId, final int type, final Runnable action) {
		return new JewelButton(0.0f, 0.0f, TexLib.instance.getTextureRegin(texId), type, false, new Runnable() {
			@Override
			public void run() {
				post(action);
			}
		});
	}

	protected final float scaled(final float layoutPixels) {
		return layoutPixels * GameApp.sScaleFactor;
	}

	/**
	 * Adds the shapes to the scene side by side, centred across the screen, with their tops at y
	 * (buttons also become touch areas).
	 * @return the y just below the row, plus a gap.
	 */
	protected final float row(final Scene scene, final float y, final Shape... shapes) {
		float width = -scaled(GAP);
		float height = 0.0f;
		for (int i = 0; i < shapes.length; i++) {
			width += shapes[i].getWidthScaled() + scaled(GAP);
			height = Math.max(height, shapes[i].getHeightScaled());
		}
		float x = (mCamera.getWidth() - width) / 2;
		for (int i = 0; i < shapes.length; i++) {
			final Shape shape = shapes[i];
			shape.setPosition(x, y + (height - shape.getHeightScaled()) / 2);
			x += shape.getWidthScaled() + scaled(GAP);
			scene.getTopLayer().addEntity(shape);
			if (shape instanceof JewelButton || shape instanceof TileButton) {
				scene.registerTouchArea(shape);
			}
		}
		return y + height + scaled(GAP);
	}

	/** Shows a button as a visible touch area of mScene, or hides it. */
	protected final void showButton(final Shape button, final boolean show) {
		button.setVisible(show);
		mScene.unregisterTouchArea(button);
		if (show) {
			mScene.registerTouchArea(button);
		}
	}

	/**
	 * A button whose tiles show a state (tile 0 on/enabled, tile 1 off/disabled). Runs its action,
	 * posted as above, when a touch ends on it.
	 */
	protected final class TileButton extends TiledSprite {
		private final Runnable mAction;

		public TileButton(final int texId, final Runnable action) {
			super(0.0f, 0.0f, TexLib.instance.getTiledTextureRegin(texId));
			scale(this);
			mAction = action;
		}

		@Override
		public boolean onAreaTouched(final TouchEvent e, final float x, final float y) {
			if (e.isActionUp()) {
				ResLib.instance.playSound(SOUND_BUTTON_PRESSED);
				post(mAction);
			}
			return true;
		}
	}
}
