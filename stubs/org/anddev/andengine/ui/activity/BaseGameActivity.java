// Stand-in for AndEngine (GLES1): the game activity that runs the engine through the activity lifecycle.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.IGameInterface;

/**
 * onCreate: onLoadEngine, then onSetContentView. onResume: the first time onLoadResources,
 * onLoadScene (set as the engine's scene) and onLoadComplete; then every time onGameResumed and
 * the engine is started. onPause: the engine is stopped, then onGamePaused. onDestroy:
 * onUnloadResources.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;

	private boolean mGameLoaded;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		onSetContentView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mGameLoaded) {
			onLoadResources();
			mEngine.setScene(onLoadScene());
			onLoadComplete();
			mGameLoaded = true;
		}
		onGameResumed();
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
		onGamePaused();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onUnloadResources();
	}

	/**
	 * Sets the content view; the base does nothing, the game sets its own layout.
	 */
	protected void onSetContentView() {
	}

	/**
	 * Called in onPause, after the engine stopped.
	 */
	protected void onGamePaused() {
	}

	/**
	 * Called in onResume, before the engine starts.
	 */
	protected void onGameResumed() {
	}

	public Engine getEngine() {
		return mEngine;
	}

	/**
	 * Queues the runnable for the next engine update (never runs it inline).
	 */
	public void runOnUpdateThread(final Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}
}
