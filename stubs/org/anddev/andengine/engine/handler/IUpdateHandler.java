// Stand-in for AndEngine (GLES1): an object the engine updates once per engine update.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	/**
	 * Called once per engine update, on the update thread.
	 */
	public void onUpdate(float pSecondsElapsed);
}
