// Stand-in for AndEngine (GLES1): the engine with its update loop (no renderer).
package org.anddev.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * One engine update (onUpdate) runs, in this order: the runnables queued with runOnUpdateThread
 * before it began (first in, first out; those queued during it wait for the next update), the
 * queued touch events (each handed to the scene), the registered update handlers, and the scene.
 * <p>
 * start() starts an update thread that ticks onUpdate with the real time elapsed, at most
 * {@link #getUpdatesPerSecond()} times a second, until stop(). When the System property
 * {@value #PROPERTY_MANUAL_UPDATE} is "true", start() starts no thread and the host steps
 * onUpdate by hand.
 */
public class Engine {
	public static final String PROPERTY_MANUAL_UPDATE = "andengine.manualUpdate";

	private static final int UPDATES_PER_SECOND_DEFAULT = 60;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();

	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	/** Serialises updates, so a hand-stepped update never overlaps one of the update thread. */
	private final Object mUpdateLock = new Object();

	private volatile Scene mScene;
	private volatile Thread mThreadOnUpdate;
	private volatile boolean mRunning;
	private volatile UpdateThread mUpdateThread;

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	// ===========================================================
	// Getters & setters
	// ===========================================================

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	/**
	 * True only on the thread that is running an engine update, while it runs it.
	 */
	public boolean isOnUpdate() {
		return mThreadOnUpdate == Thread.currentThread();
	}

	/**
	 * The rate of the update thread.
	 */
	protected int getUpdatesPerSecond() {
		return UPDATES_PER_SECOND_DEFAULT;
	}

	// ===========================================================
	// Update handlers and the update-thread queue
	// ===========================================================

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized (mUpdateHandlers) {
			mUpdateHandlers.add(pUpdateHandler);
		}
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized (mUpdateHandlers) {
			mUpdateHandlers.remove(pUpdateHandler);
		}
	}

	/**
	 * Queues the runnable for the next engine update. It is never run inline, not even when
	 * called from the update thread.
	 */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	// ===========================================================
	// Touch
	// ===========================================================

	/**
	 * Queues the event for the next update, in camera (scene) coordinates: the view position is
	 * scaled by camera size / view size when the view has a size.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		float x = pMotionEvent.getX();
		float y = pMotionEvent.getY();
		if (pView != null && pView.getWidth() > 0 && pView.getHeight() > 0) {
			x = x * mCamera.getWidth() / pView.getWidth();
			y = y * mCamera.getHeight() / pView.getHeight();
		}
		final int action = pMotionEvent.getAction() & MotionEvent.ACTION_MASK;
		final TouchEvent touchEvent = new TouchEvent(x, y, action);
		synchronized (mTouchEvents) {
			mTouchEvents.add(touchEvent);
		}
		return true;
	}

	// ===========================================================
	// Update
	// ===========================================================

	public void onUpdate(final long pNanosecondsElapsed) throws InterruptedException {
		final float secondsElapsed = pNanosecondsElapsed / 1000000000.0f;
		synchronized (mUpdateLock) {
			final Thread previous = mThreadOnUpdate;
			mThreadOnUpdate = Thread.currentThread();
			try {
				runUpdateThreadRunnables();
				deliverTouchEvents();
				runUpdateHandlers(secondsElapsed);
				final Scene scene = mScene;
				if (scene != null) {
					scene.onUpdate(secondsElapsed);
				}
			} finally {
				mThreadOnUpdate = previous;
			}
		}
	}

	private void runUpdateThreadRunnables() {
		final Runnable[] runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = mUpdateThreadRunnables.toArray(new Runnable[mUpdateThreadRunnables.size()]);
			mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
	}

	private void deliverTouchEvents() {
		final TouchEvent[] touchEvents;
		synchronized (mTouchEvents) {
			touchEvents = mTouchEvents.toArray(new TouchEvent[mTouchEvents.size()]);
			mTouchEvents.clear();
		}
		for (final TouchEvent touchEvent : touchEvents) {
			final Scene scene = mScene;
			if (scene != null) {
				scene.onSceneTouchEvent(touchEvent);
			}
		}
	}

	private void runUpdateHandlers(final float pSecondsElapsed) {
		final IUpdateHandler[] updateHandlers;
		synchronized (mUpdateHandlers) {
			updateHandlers = mUpdateHandlers.toArray(new IUpdateHandler[mUpdateHandlers.size()]);
		}
		for (final IUpdateHandler updateHandler : updateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
	}

	// ===========================================================
	// Start & stop
	// ===========================================================

	public synchronized void start() {
		if (mRunning) {
			return;
		}
		mRunning = true;
		if (!"true".equals(System.getProperty(PROPERTY_MANUAL_UPDATE))) {
			mUpdateThread = new UpdateThread();
			mUpdateThread.start();
		}
	}

	/**
	 * Stops the update thread and waits until it has finished its current update.
	 */
	public void stop() {
		final UpdateThread updateThread;
		synchronized (this) {
			mRunning = false;
			updateThread = mUpdateThread;
			mUpdateThread = null;
		}
		if (updateThread != null && updateThread != Thread.currentThread()) {
			boolean interrupted = false;
			while (updateThread.isAlive()) {
				try {
					updateThread.join();
				} catch (final InterruptedException e) {
					interrupted = true;
				}
			}
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private class UpdateThread extends Thread {
		UpdateThread() {
			super("UpdateThread");
		}

		@Override
		public void run() {
			final long interval = 1000000000L / Math.max(1, getUpdatesPerSecond());
			long last = System.nanoTime();
			try {
				while (mRunning && mUpdateThread == this) {
					final long now = System.nanoTime();
					onUpdate(now - last);
					last = now;
					final long sleepNanos = interval - (System.nanoTime() - now);
					if (sleepNanos > 0) {
						Thread.sleep(sleepNanos / 1000000L, (int) (sleepNanos % 1000000L));
					}
				}
			} catch (final InterruptedException e) {
				// Ends the thread.
			}
		}
	}
}
