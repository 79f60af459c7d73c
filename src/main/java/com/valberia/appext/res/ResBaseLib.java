package com.valberia.appext.res;

import android.content.Context;

import com.valberia.appext.activity.BaseGameApp;
import com.valberia.appext.font.TexFont;
import com.valberia.appext.tex.TexBaseLib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;

/**
 * A game's sounds, music and texture fonts, by id. Subclasses name them in onLoadMusic,
 * onLoadSound and onLoadFonts. Sound and music are on after each load; when one is off, nothing
 * of it plays.
 */
public abstract class ResBaseLib {

	private final Map<Integer, Music> mMusics = new HashMap<Integer, Music>();
	private final Map<Integer, Sound> mSounds = new HashMap<Integer, Sound>();
	private final Map<Integer, TexFont> mFonts = new HashMap<Integer, TexFont>();

	/**
	 * Tracks paused by pauseMusic or by turning music off; continueMusic resumes them.
	 */
	private final Set<Music> mPausedMusics = new HashSet<Music>();
	/**
	 * Tracks that would play if music were on: paused by turning music off, or continued while it
	 * was off. Turning music on again resumes them.
	 */
	private final Set<Music> mMutedMusics = new HashSet<Music>();

	private boolean mIsSoundOn = true;
	private boolean mIsMusicOn = true;

	private Context mContext;
	private Engine mEngine;

	protected ResBaseLib() {
	}

	// ==================================================
	// LOADING
	// ==================================================

	/**
	 * Loads the music, the sounds and the fonts, and turns sound and music on. The fonts are cut
	 * from the texture library loaded last (TexBaseLib.getLoadedLib()), so the game's TexLib must
	 * be loaded first. When an asset cannot be read, the load stops and the error goes to
	 * BaseGameApp.onError (when the Context is one).
	 * 
	 * @return true when everything loaded.
	 */
	public boolean load(final Context pContext, final Engine pEngine) {
		mContext = pContext;
		mEngine = pEngine;
		mIsSoundOn = true;
		mIsMusicOn = true;
		mPausedMusics.clear();
		mMutedMusics.clear();
		try {
			onLoadMusic();
			onLoadSound();
			onLoadFonts();
			return true;
		} catch (final RuntimeException e) {
			if (pContext instanceof BaseGameApp) {
				((BaseGameApp) pContext).onError(e);
			}
			return false;
		}
	}

	protected abstract void onLoadMusic();

	protected abstract void onLoadSound();

	protected abstract void onLoadFonts();

	protected void loadMusic(final int pId, final String pAsset, final boolean pLooping) {
		try {
			final Music music = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mContext, pAsset);
			music.setLooping(pLooping);
			mMusics.put(pId, music);
		} catch (final IOException e) {
			throw new IllegalStateException("Cannot load music " + pAsset, e);
		}
	}

	protected void loadSound(final int pId, final String pAsset) {
		try {
			mSounds.put(pId, SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, pAsset));
		} catch (final IOException e) {
			throw new IllegalStateException("Cannot load sound " + pAsset, e);
		}
	}

	/**
	 * The font's characters take the tiles of its tiled texture in order: character i of the
	 * character set is tile i.
	 */
	protected void loadFont(final FontDef pFontDef) {
		mFonts.put(pFontDef.fontId, new TexFont(TexBaseLib.getLoadedLib().getTiledTextureRegin(pFontDef.texId),
				pFontDef.charSet, pFontDef.spacing, pFontDef.shrinkDefs));
	}

	public TexFont getFont(final int pId) {
		return mFonts.get(pId);
	}

	// ==================================================
	// SOUND
	// ==================================================

	public void playSound(final int pId) {
		final Sound sound = mSounds.get(pId);
		if (mIsSoundOn && sound != null) {
			sound.play();
		}
	}

	public boolean isSoundOn() {
		return mIsSoundOn;
	}

	public void toggleSound() {
		mIsSoundOn = !mIsSoundOn;
	}

	// ==================================================
	// MUSIC
	// ==================================================

	/**
	 * Plays the track from its start, when music is on.
	 */
	public void playMusic(final int pId) {
		final Music music = mMusics.get(pId);
		if (mIsMusicOn && music != null) {
			if (music.isPlaying()) {
				music.stop();
			}
			mPausedMusics.remove(music);
			music.play();
		}
	}

	public void pauseMusic(final int pId) {
		final Music music = mMusics.get(pId);
		if (music != null) {
			mMutedMusics.remove(music);
			if (music.isPlaying()) {
				music.pause();
				mPausedMusics.add(music);
			}
		}
	}

	/**
	 * Resumes a paused track, or starts it when it was not playing. While music is off the track
	 * only waits for music to be turned on.
	 */
	public void continueMusic(final int pId) {
		final Music music = mMusics.get(pId);
		if (music != null && !music.isPlaying()) {
			if (!mIsMusicOn) {
				mMutedMusics.add(music);
			} else if (mPausedMusics.remove(music)) {
				music.resume();
			} else {
				music.play();
			}
		}
	}

	public boolean isMusicOn() {
		return mIsMusicOn;
	}

	/**
	 * Turning music off pauses every playing track; turning it on again resumes them, and starts
	 * the tracks continued while it was off.
	 */
	public void toggleMusic() {
		mIsMusicOn = !mIsMusicOn;
		if (mIsMusicOn) {
			final Music[] muted = mMutedMusics.toArray(new Music[mMutedMusics.size()]);
			for (int i = 0; i < muted.length; i++) {
				final Music music = muted[i];
				if (mPausedMusics.remove(music)) {
					music.resume();
				} else {
					music.play();
				}
			}
			mMutedMusics.clear();
		} else {
			final Music[] musics = mMusics.values().toArray(new Music[mMusics.size()]);
			for (int i = 0; i < musics.length; i++) {
				final Music music = musics[i];
				if (music.isPlaying()) {
					music.pause();
					mPausedMusics.add(music);
					mMutedMusics.add(music);
				}
			}
		}
	}

	// ==================================================
	// UNLOADING
	// ==================================================

	/**
	 * Stops and releases every sound and track. The sound and music switches keep their state, so
	 * the game can still save them.
	 */
	public void unloadResource(final Engine pEngine) {
		final Music[] musics = mMusics.values().toArray(new Music[mMusics.size()]);
		for (int i = 0; i < musics.length; i++) {
			if (musics[i].isPlaying()) {
				musics[i].stop();
			}
			musics[i].release();
		}
		mMusics.clear();
		final Sound[] sounds = mSounds.values().toArray(new Sound[mSounds.size()]);
		for (int i = 0; i < sounds.length; i++) {
			sounds[i].release();
		}
		mSounds.clear();
		mFonts.clear();
		mPausedMusics.clear();
		mMutedMusics.clear();
	}

	// ==================================================
	// DEFINITIONS
	// ==================================================

	/**
	 * A texture font: 16 characters on the 16 tiles of the tiled texture texId.
	 */
	public static class FontDef {
		public final int fontId;
		public final int texId;
		public final String charSet;
		/**
		 * Added to every character's advance, as a fraction of the tile width (negative: tighter).
		 */
		public final float spacing;
		public final List<ShrinkDef> shrinkDefs = new ArrayList<ShrinkDef>();

		public FontDef(final int pFontId, final int pTexId, final String pCharSet, final float pSpacing) {
			fontId = pFontId;
			texId = pTexId;
			charSet = pCharSet;
			spacing = pSpacing;
		}
	}

	/**
	 * A narrow character: its glyph fills only the middle of its tile. left and right are the
	 * empty parts of the tile on either side of the glyph, as fractions of the tile width; both
	 * are taken off the character's advance, and the glyph is drawn left by the left part.
	 */
	public static class ShrinkDef {
		public final char character;
		public final float left;
		public final float right;

		public ShrinkDef(final char pCharacter, final float pLeft, final float pRight) {
			character = pCharacter;
			left = pLeft;
			right = pRight;
		}
	}
}
