package com.valberia.jewelslink;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.valberia.jewelslink.control.LevelList;
import com.valberia.jewelslink.gamescene.LevelListScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game: Robolectric plays the host. The activity goes through create, start and
 * resume, the engine is stepped (36 updates per game second) until the level list shows, then the
 * activity is paused and destroyed so that the game saves its state.
 * Run with: mvn -q test -Dtest=GameStarter -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameStarter {

	private static final long STEP_NANOSECONDS = 1000000000L / 36;
	private static final int MAX_STEPS = 36 * 60;

	@Test
	public void start() throws Exception {
		final ActivityController<GameApp> controller = Robolectric.buildActivity(GameApp.class).setup();
		final GameApp activity = controller.get();
		final Engine engine = activity.getEngine();
		System.out.println("Started " + activity.getClass().getSimpleName() + " on SDK " + Build.VERSION.SDK_INT);

		int steps = 0;
		while (!isLevelListShowing(engine)) {
			if (steps++ == MAX_STEPS) {
				fail("No level list after " + MAX_STEPS + " updates; the engine shows " + engine.getScene());
			}
			engine.onUpdate(STEP_NANOSECONDS);
			// Runs the UI work the game posted.
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Showing: " + LevelListScene.instance.getClass().getSimpleName()
				+ " after " + steps + " updates, " + countLevels(engine) + " levels in the list");

		controller.pause().stop().destroy();
		System.out.println("Paused and destroyed; saved settings: "
				+ activity.getSharedPreferences(GameApp.PREFERENCE_STATE_KEY, 0).getAll().keySet());
	}

	private static boolean isLevelListShowing(final Engine engine) {
		final LevelListScene levelListScene = LevelListScene.instance;
		return levelListScene != null && levelListScene.isAttached()
				&& engine.getScene() == levelListScene.getScene();
	}

	/** The level list lies in the bottom layer of the level list scene. */
	private static int countLevels(final Engine engine) {
		final ILayer layer = engine.getScene().getBottomLayer();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			final IEntity entity = layer.getEntity(i);
			if (entity instanceof LevelList) {
				return ((LevelList) entity).getLevels().getLevelCount();
			}
		}
		return -1;
	}
}
