// Stand-in for AndEngine (GLES1): the steps a game activity supplies to the engine's lifecycle.
package org.anddev.andengine.ui;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public interface IGameInterface {
	public Engine onLoadEngine();

	public void onLoadResources();

	public Scene onLoadScene();

	public void onLoadComplete();

	public void onUnloadResources();
}
