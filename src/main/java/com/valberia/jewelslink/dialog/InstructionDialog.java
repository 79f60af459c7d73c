/*
 * Lays the instruction picture out vertically centred in the dialog's scene and closes the dialog
 * on the first finger lift, with the detach deferred through post, while Back detaches at once.
 */
package com.valberia.jewelslink.dialog;

import com.valberia.jewelslink.gamescene.GameLevelScene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The instructions picture over the game; a tap anywhere or Back closes it.
 */
public class InstructionDialog extends BaseDialog {

	public InstructionDialog(final GameLevelScene scene, final Camera camera) {
		super(scene, camera);
	}

	@Override
	protected void onCreate() {
		final Sprite instructions = newSprite(TEX_INSTRUCTIONS);
		// The top edge is half the free height, e.g. a 480-high camera and a 300-high picture give
		// y = 90.
		row(mScene, (mCamera.getHeight() - instructions.getHeightScaled()) / 2, instructions);
		mScene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
				if (pSceneTouchEvent.isActionUp()) {
					// The detach runs later through post, not inside the touch callback.
					post(new Runnable() {
						@Override
						public void run() {
							detach();
						}
					});
				}
				// Down and move events are claimed too, not only the lift.
				return true;
			}
		});
	}

	@Override
	protected void onBack() {
		detach();
	}
}
