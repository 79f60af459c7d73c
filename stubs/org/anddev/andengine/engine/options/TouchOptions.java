// Stand-in for AndEngine (GLES1): touch options of the engine.
package org.anddev.andengine.engine.options;

/**
 * The stand-in engine always queues touch events and hands them to the scene on the update
 * thread, which is what enableRunOnUpdateThread asks for.
 */
public class TouchOptions {
	public TouchOptions enableRunOnUpdateThread() {
		return this;
	}
}
