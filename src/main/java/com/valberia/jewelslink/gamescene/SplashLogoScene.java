package com.valberia.jewelslink.gamescene;

import android.content.Context;

import com.valberia.appext.scene.BaseGameScene;
import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.appext.update.AppCase;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * The root scene: shows the logo, and once it has shown for LOGO_TIME loads the game's
 * textures, sounds and fonts, the sound and music switches, OpenFeint and the game catalogue, then
 * builds and attaches the level list, its child scene. Keys, pause/resume and unloading reach the
 * level list (and through it the game) down the scene tree.
 */
public class SplashLogoScene extends BaseGameScene {

	private static final String LOGO_ASSET = "splash_logo.tex";
	/** The logo's own texture; the logo must fit in it. */
	private static final int LOGO_TEXTURE_SIZE = 512;
	/** Seconds the logo shows before the game loads. */
	private static final float LOGO_TIME = 0.5f;

	private Texture mLogoTexture;
	private TextureRegion mLogoTextureRegion;
	private Scene mScene;

	public SplashLogoScene(final IGameScene parentGameScene, final Context context, final Engine engine) {
		super(parentGameScene, context, engine);
	}

	@Override
	protected void onLoadResources() {
		mLogoTexture = new Texture(LOGO_TEXTURE_SIZE, LOGO_TEXTURE_SIZE);
		mLogoTextureRegion = TextureRegionFactory.createFromAsset(mLogoTexture, mContext, LOGO_ASSET, 0, 0);
		mEngine.getTextureManager().loadTexture(mLogoTexture);
	}

	@Override
	protected void onLoadScene() {
		mScene = new Scene(1);
		final Sprite logo = new ScaledSprite(0, 0, mLogoTextureRegion);
		logo.setPosition((mCamera.getWidth() - logo.getWidthScaled()) / 2,
				(mCamera.getHeight() - logo.getHeightScaled()) / 2);
		mScene.getTopLayer().addEntity(logo);
		// The engine updates before it draws: the game loads on a later update, once the logo has
		// been drawn.
		logo.addShapeModifier(new DelayModifier(LOGO_TIME, new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(final IModifier<IShape> pModifier, final IShape pShape) {
				loadGame();
			}
		}));
	}

	private void loadGame() {
		try {
			// A failed load has already reported itself to GameApp.onError.
			if (!TexLib.instance.load(mContext, mEngine) || !ResLib.instance.load(mContext, mEngine)) {
				return;
			}
			GameApp.instance.loadSoundAndMusicStatus();
			GameApp.instance.initOpenFeint();
			new AppCase(mContext, GameApp.APP_ID);

			final LevelListScene levelListScene = new LevelListScene(this, mContext, mEngine);
			levelListScene.loadResources();
			levelListScene.loadScene();
			levelListScene.attach();
		} catch (final Exception e) {
			GameApp.instance.onError(e);
		}
	}

	@Override
	protected void onUnloadResources() {
		mEngine.getTextureManager().unloadTexture(mLogoTexture);
	}

	@Override
	protected void onClearScene() {
		mScene = null;
	}

	@Override
	public Scene getScene() {
		return mScene;
	}
}
