/*
 * Hosts an AndEngine game as an Android activity. It builds a portrait camera sized to the
 * device's pixels and a frame-capped engine that adds up elapsed play time, starts on a splash
 * scene, and sends key presses to the current scene first. The constructor installs a texture
 * decompressor. Then onLoadEngine runs, followed by onSetContentView, which creates the score and
 * coin helpers and an ad presenter when the coin box allows ads. After that, onLoadResources
 * restores the saved level-list position and onLoadScene runs. Unloading releases the scene and
 * shared libraries, closes databases and writes state to one preferences file. OpenFeint and
 * PayPal start on demand, and their ready flags are guarded by the activity's monitor.
 */
package com.valberia.jewelslink;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.valberia.appext.activity.BaseGameApp;
import com.valberia.appext.coin.CoinBox;
import com.valberia.appext.gamescore.LocalScoreHelper;
import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.AdStaticPresenter;
import com.valberia.appext.util.ZipTexCompressor;
import com.valberia.jewelslink.dialog.MyCoinDialog;
import com.valberia.jewelslink.gamescene.LevelListScene;
import com.valberia.jewelslink.gamescene.SplashLogoScene;
import com.valberia.jewelslink.pay.PaymentResultDelegate;
import com.valberia.jewelslink.utils.Preference;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.CurrentUser;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.TouchOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.ITextureSourceTranslator;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.util.Debug;

public class GameApp extends BaseGameApp{
	//==================================================
	// CONST
	//==================================================
	
	public static final int APP_ID = 4;
	
	public static final String APP_PACKAGE = "com.valberia.jewelslink";
		
	public static final String GAME_NAME = "Jewels Link!";
	
	public static final int APP_TYPE = 0;
	
	// ==================================================
	// FINAL FIELDS
	// ==================================================
	public static final float sAssetScaleFactor = 1.0f;
	
	public static final String PREFERENCE_STATE_KEY = "Ezjoy.JewelsLink!";

	public static final String URI_APP_IN_WEB_MARKET = "market://details?id=" + APP_PACKAGE;
	
	private static final String PAYPAL_APPID = "YOUR_PAYPAL_APP_ID"; 	
	private static final int PAYPAL_SERVER = 1;
	
	private static final String GAME_OP_KEY = "YOUR_OPENFEINT_PRODUCT_KEY";
	
	private static final String GAME_OP_SECRET = "YOUR_OPENFEINT_PRODUCT_SECRET";
	
	private static final String GAME_OP_ID = "YOUR_OPENFEINT_APP_ID";
	
	private static final String COIN_LEADBOARD_ID = "846126";
	
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	/**
	 * Reference width for scaling; for example, a 720-pixel-wide screen gives sScaleFactor = 720 /
	 * 480 = 1.5.
	 */
	private static final float STAND_SCREEN_WIDTH = 480;
	
	/**
	 * Sentinel meaning no level-list position has been recorded; only positions strictly below it
	 * are written to preferences.
	 */
	private static final float DEFAULT_LAST_POS = 99999;
	
	private static final String PREFERENCE_LAST_LEVEL_POS_Y_KEY = "LastLevelListPosY";
	
	private static final String PREFERENCE_SOUND_SWITCH = "SoundSwitch";
	
	private static final String PREFERENCE_MUSIC_SWITCH = "MusicSwitch";
	
	private static final int DIALOG_ON_ERROR_EXIT = 101;
	// ==================================================
	// FIELDS
	// ==================================================
	
	public static GameApp instance;
	
	/**
	 * Scene currently hosted; onKeyDown offers keys to it before the activity, and unloading sets
	 * it to null so later keys skip it.
	 */
	private IGameScene mMainScene;
	
	private AdStaticPresenter mAdPresenter = null;
	
	private LocalScoreHelper mLocalScoreHelper = null;
	
	private CoinBox mCoinBox = null;
	
	/**
	 * Starts at the sentinel and is replaced in onLoadResources by the stored value, or by the
	 * sentinel again on a first run.
	 */
	private float mLastLevelListPosY = DEFAULT_LAST_POS;
	
	private Camera mCamera;
	
	private boolean mIsOpenFeintInitialized;
	
	private boolean mIsPayPalInitialized;
	
	private PaymentResultDelegate mPaymentResultDelegate = null;
	
	/**
	 * Nanoseconds summed over every engine update in this session; getAppTotalRunningTime converts
	 * it to seconds, and onUnloadResources hands it to Preference.
	 */
	private long mRunningNonoSeconds;
	
	//==================================================
	// CONSTRUCTOR
	//==================================================
	public GameApp(){
		
		// Static handle used by code that has no activity reference, such as the OpenFeint login
		// callback below.
		instance = this;
		
		mIsOpenFeintInitialized = false;
		mIsPayPalInitialized = false;
		mPaymentResultDelegate = null;
		mAdPresenter = null;
		mLocalScoreHelper = null;
		mCoinBox = null;
		
		mLastLevelListPosY = DEFAULT_LAST_POS;
		
		mRunningNonoSeconds = 0;
		
		// Installed in the constructor so that it is already active when onLoadResources loads
		// textures; every texture stream read through TextureRegionFactory is first passed through
		// ZipTexCompressor's decompressing stream.
		TextureRegionFactory.setTranslator(
			new ITextureSourceTranslator(){
				@Override
				public InputStream translate(final InputStream pInputStream) {
					return ZipTexCompressor.getDecompressedStream(pInputStream);
				}
			}
		);
	}
	
// ==================================================
// GETTERS & SETTERS
// ==================================================
	
/**
 * Get the reference to AdStaticPresenter
 * @return The reference to AdStaticPresenter
 */
	public final AdStaticPresenter getAdPresenter(){
		return mAdPresenter;
	}
	
/**
 * Get the reference to LocalScoreHelper
 * @return The reference to LocalSCoreHelper
 */
	public final LocalScoreHelper getLocalScoreHelper(){
		return mLocalScoreHelper;
	}
	
/**
 * Get the reference to CoinBox
 * @return The reference to CoinBox
 */
	public final CoinBox getCoinBox(){
		return mCoinBox;
	}
	
	public float getLastLevelListY(){		
		return mLastLevelListPosY;
	}
	
	public void setLastLevelListY(float lastPosY){
		mLastLevelListPosY = lastPosY;
	}
	
	public void saveLastPlayedLevelPos(){
		// A strict comparison, so a value equal to the sentinel (99999) is never persisted.
		if(mLastLevelListPosY < DEFAULT_LAST_POS){
			SharedPreferences setting = getSharedPreferences(PREFERENCE_STATE_KEY, MODE_PRIVATE);
		
			SharedPreferences.Editor editor = setting.edit();
			editor.putFloat(PREFERENCE_LAST_LEVEL_POS_Y_KEY, mLastLevelListPosY);
			// commit writes synchronously, so the position is stored before unloading continues.
			editor.commit();
		}
	}
	
	public final boolean isShowAD(){
		// Relies on mCoinBox, which exists only after onSetContentView has created and loaded it.
		return mCoinBox.isShowAD();
	}

	/**
	 * Synchronized because these flags are written from the OpenFeint callback and the PayPal
	 * worker thread under the same monitor.
	 */
	public final synchronized boolean isOpenFeintInitialized(){
		return mIsOpenFeintInitialized;
	}
	
	public final synchronized boolean isPayPalInitialized(){
		return mIsPayPalInitialized;
	}
	
	public final synchronized void setPaymentResultDelegate(PaymentResultDelegate paymentResultDelegate){
		mPaymentResultDelegate = paymentResultDelegate;
	}
	
	public int getAppTotalRunningTime(){
		// For example, 90,500,000,000 ns becomes 90.5 s; the int cast truncates it to 90, which is
		// added to the total stored by Preference.
		float runningSeconds = mRunningNonoSeconds / 1000000000f;
		return Preference.getTotalRunningTime() + (int)runningSeconds;
	}
	
	// ==================================================
	// METHODS FOR SUPERCLASS
	// ==================================================
	
	@Override
	public Engine onLoadEngine() {
		final DisplayMetrics dm = this.getApplicationContext().getResources().getDisplayMetrics();
		
		final float cameraWidth = dm.widthPixels;
		final float cameraHeight = dm.heightPixels;
		
		sScaleFactor = cameraWidth / STAND_SCREEN_WIDTH;
		
		// The camera covers the full screen in device pixels, so scene coordinates are pixels, and
		// assets are scaled by sScaleFactor rather than by the camera.
		mCamera = new Camera(0, 0, cameraWidth, cameraHeight);
		mCamera.setZClippingPlanes(-100.0f, 100.0f);
		
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera)
		.setNeedsMusic(true)
		.setNeedsSound(true);
		
		final TouchOptions touchOptions = engineOptions.getTouchOptions();
		// Touch events are handled on the engine's update thread, so scene touch code runs in step
		// with game updates.
		touchOptions.enableRunOnUpdateThread();
		
		// Caps the frame rate at 36 updates per second, and overrides onUpdate so each tick's
		// elapsed time is added to the session counter after the normal update.
		Engine engine = new LimitedFPSEngine(engineOptions, 36){
			@Override
			public void onUpdate(long nanosecondsElapsed) throws InterruptedException {
				super.onUpdate(nanosecondsElapsed);
				mRunningNonoSeconds += nanosecondsElapsed;
			}
		};
		
		Debug.setDebugLevel(Debug.DebugLevel.NONE);
		return engine;
	}

	@Override
	public void onLoadResources() {
		// The splash scene is created with no parent and receives the activity and engine; it must
		// load resources before onLoadScene asks it to build its scene.
		mMainScene = new SplashLogoScene(null, this, mEngine);
		
		mMainScene.loadResources();		
		
		SharedPreferences setting = this.getSharedPreferences(PREFERENCE_STATE_KEY, MODE_PRIVATE);
		// A missing key yields DEFAULT_LAST_POS, so a first run keeps the sentinel.
		mLastLevelListPosY = setting.getFloat(PREFERENCE_LAST_LEVEL_POS_Y_KEY, DEFAULT_LAST_POS);
		
		// Preference must be initialised here, because the running-time total and the save calls
		// made on unload go through it.
		Preference.initPreferences(this, PREFERENCE_STATE_KEY);	
	}

	@Override
	public Scene onLoadScene() {
		
		mMainScene.loadScene();
		// The engine displays whatever scene the splash scene built in loadScene.
		return mMainScene.getScene();
	}

	@Override
	public void onUnloadResources() {
		try{
			// The superclass unload runs first; the whole sequence sits inside the try, so any
			// exception stops the remaining steps without reaching the caller.
			super.onUnloadResources();
			if(mMainScene != null){
				mMainScene.unloadResources();
				mMainScene = null;
			}
			// Releases the shared sound and texture libraries, which live outside any one scene.
			ResLib.instance.unloadResource(mEngine);
			TexLib.instance.unloadResource(mEngine.getTextureManager());
			
			if(mAdPresenter != null)
				mAdPresenter.shutdown();
            
			if(mLocalScoreHelper != null)
				mLocalScoreHelper.closeDatabase();
			
			if(mCoinBox != null)
				mCoinBox.closeDatabase();
			
			// The preference writes come after the databases close and do not depend on them.
			saveLastPlayedLevelPos();
			saveSoundAndMusicStatus();
			Preference.saveJewelsEliminatedNum();
			Preference.saveTotalRunningTime(mRunningNonoSeconds);
			
			Debug.d("Unload system resources!");	
			Debug.d("[EXIT GAME] Loaded Texture Count : " + mEngine.getTextureManager().getLoadedTextureCount());
			Debug.d("[EXIT GAME] Loaded Buffer Object Count : " + BufferObjectManager.getActiveInstance().getLoadedBufferObjectCount());
		}
		catch(Exception ex){
			//Just in case unload resources fail.
		}
	}

	@Override
	public void onLoadComplete() {
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(mMainScene != null){
			// A scene that consumes the key returns true and stops default handling, such as Back
			// closing the activity.
			if(mMainScene.onKeyDown(keyCode, event)){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		this.setContentView(R.layout.main);
		
		mRenderSurfaceView = (RenderSurfaceView)findViewById(R.id.game_view);
		// false asks GLSurfaceView for a configuration without a depth buffer.
		mRenderSurfaceView.setEGLConfigChooser(false);
		mRenderSurfaceView.setRenderer(mEngine);
		
		mLocalScoreHelper = new LocalScoreHelper(this);
		mCoinBox = new CoinBox(this, COIN_LEADBOARD_ID);
		// The coin box must be loaded before isShowAD is queried on the next line.
		mCoinBox.load();
		
		if(isShowAD()){
			// Created only when ads are allowed; otherwise it stays null, and onUnloadResources
			// skips its shutdown.
			mAdPresenter = new AdStaticPresenter(AD_UNIT_ID, GameApp.this, 
					R.id.ad_layout_top, R.id.ad_layout_bottom, 
					(int)mCamera.getWidth(), (int)mCamera.getHeight());
		}
	}
	
	@Override
	public final void onError(Exception e){
		// onError can be called off the UI thread, and dialogs must be shown on the UI thread.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				showDialog(DIALOG_ON_ERROR_EXIT);
			}
		});
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
        // Both pressing the exit button and cancelling the dialog finish the activity, so the
        // error state always ends the game.
        case DIALOG_ON_ERROR_EXIT:
        	dialog = new AlertDialog.Builder(this)
        	.setTitle(R.string.on_error_text)
            .setPositiveButton(R.string.on_exit, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			})
            .create();
        	break;
        }
        // An unknown id yields null.
        return dialog;
    }

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		
		// Only MyCoinDialog's PayPal request code is handled; results arrive only if a delegate is
		// set, and result codes other than OK, CANCELED and RESULT_FAILURE are ignored.
		if (requestCode == MyCoinDialog.PAYPAL_REQUEST_CODE) {
			if(mPaymentResultDelegate != null){
				switch (resultCode) {			

					case Activity.RESULT_OK:
						mPaymentResultDelegate.onPaymentSucceeded();
						break;
		        
					case Activity.RESULT_CANCELED:
						mPaymentResultDelegate.onPaymentCanceled();
						break;

					case PayPalActivity.RESULT_FAILURE:
						mPaymentResultDelegate.onPaymentFailed();
						break;
				}
			}		
		}		
	}	

	public final void loadSoundAndMusicStatus(){
		SharedPreferences setting = this.getSharedPreferences(GameApp.PREFERENCE_STATE_KEY, MODE_PRIVATE);
		
		// A missing key counts as on, so ResLib is toggled only when the stored switch was
		// explicitly off.
		boolean onSound = setting.getBoolean(PREFERENCE_SOUND_SWITCH, true);
		if(!onSound)
			ResLib.instance.toggleSound();
		
		boolean onMusic = setting.getBoolean(PREFERENCE_MUSIC_SWITCH, true);
		if(!onMusic)
			ResLib.instance.toggleMusic();
	}
	
	private void saveSoundAndMusicStatus(){
		SharedPreferences setting = this.getSharedPreferences(GameApp.PREFERENCE_STATE_KEY, MODE_PRIVATE);
		
		SharedPreferences.Editor editor = setting.edit();
		// The current state is read back from ResLib, so changes made during play are stored for
		// loadSoundAndMusicStatus on the next run.
		editor.putBoolean(PREFERENCE_SOUND_SWITCH, ResLib.instance.isSoundOn());
		editor.putBoolean(PREFERENCE_MUSIC_SWITCH, ResLib.instance.isMusicOn());		
		editor.commit();
	}
	
	public final void initOpenFeint() {		
		// The flag becomes true only in the userLoggedIn callback, so this check skips
		// re-initialising after a login has completed.
		if(!mIsOpenFeintInitialized){
			Map<String, Object> options = new HashMap<String, Object>();
			options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
			options.put("RequestedOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			OpenFeintSettings settings = new OpenFeintSettings(GAME_NAME, GAME_OP_KEY, GAME_OP_SECRET, GAME_OP_ID, options);
			OpenFeint.initialize(this, settings, new OpenFeintDelegate() {
				
				@Override
				public void userLoggedIn(CurrentUser user) {
					
					// Uses the same monitor as isOpenFeintInitialized, so readers on other threads
					// see the update.
					synchronized (GameApp.this) {
						mIsOpenFeintInitialized = true;
					}
					
					// The rank refresh is posted to the update thread, where scene objects are
					// changed, instead of running on the callback's thread.
					GameApp.instance.runOnUpdateThread(new Runnable(){
						@Override
						public void run() {
							LevelListScene.instance.updateRanks(true);
						}						
					});
				}
			});
		}	
	}
	
	public final void initPaypal() {
		// PayPal setup runs on a new background thread, so the caller is not blocked; the result
		// is reported only through the flag and the dialog refresh.
		Thread paypalInitializationThread = new Thread(){
			@Override
			public void run() {
				Debug.d("PayPal initializing ...");
				PayPal pp = PayPal.getInstance();
				// The library is configured only when no PayPal instance exists yet; an existing
				// instance is reused as it is.
				if (pp == null) {
					pp = PayPal.initWithAppID(GameApp.this, PAYPAL_APPID, PAYPAL_SERVER);                                                  
					pp.setLanguage("en_US"); // Sets the language for the library.
					pp.setFeesPayer(1);
					pp.setShippingEnabled(false);
					pp.setDynamicAmountCalculationEnabled(false);
				}
			
				// The check applies whether the instance was just created or already existed.
				if (PayPal.getInstance().isLibraryInitialized()){
					Debug.d("PayPal initializing ...Done!");
					synchronized (GameApp.this) {
						mIsPayPalInitialized = true;
						// The buy button of an open coin dialog is refreshed inside the lock, so
						// the dialog sees the flag already set.
						if(MyCoinDialog.instance != null){
							MyCoinDialog.instance.updateBuyButton();
						}
					}
				}
			}
		};
		
		paypalInitializationThread.start();	
	} 
}
