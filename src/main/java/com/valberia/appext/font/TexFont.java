package com.valberia.appext.font;

import com.valberia.appext.res.ResBaseLib.ShrinkDef;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A font drawn from a tiled texture: character i of the character set is tile i. Every character
 * advances by the tile width plus the spacing; a narrow character (ShrinkDef) advances by less.
 * Characters outside the set take a blank tile's advance.
 */
public class TexFont {

	private final TiledTextureRegion mTextureRegion;
	private final String mCharSet;
	private final float mTileWidth;
	private final float mTileHeight;
	private final float mSpacing;
	/**
	 * left and right empty parts of narrow characters, in pixels
	 */
	private final Map<Character, float[]> mShrinks = new HashMap<Character, float[]>();

	/**
	 * @param pSpacing added to every advance, as a fraction of the tile width.
	 * @param pShrinkDefs the narrow characters.
	 */
	public TexFont(final TiledTextureRegion pTextureRegion, final String pCharSet, final float pSpacing,
			final List<ShrinkDef> pShrinkDefs) {
		mTextureRegion = pTextureRegion;
		mCharSet = pCharSet;
		mTileWidth = pTextureRegion.getTileWidth();
		mTileHeight = pTextureRegion.getTileHeight();
		mSpacing = pSpacing * mTileWidth;
		for (int i = 0; i < pShrinkDefs.size(); i++) {
			final ShrinkDef shrinkDef = pShrinkDefs.get(i);
			mShrinks.put(shrinkDef.character, new float[] { shrinkDef.left * mTileWidth, shrinkDef.right * mTileWidth });
		}
	}

	public TiledTextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	/**
	 * @return the tile of the character, or -1 when the font has no such character.
	 */
	public int getTileIndex(final char pCharacter) {
		return mCharSet.indexOf(pCharacter);
	}

	/**
	 * @return how far the next character starts after this one.
	 */
	public float getAdvance(final char pCharacter) {
		final float[] shrink = mShrinks.get(pCharacter);
		if (shrink != null) {
			return mTileWidth - shrink[0] - shrink[1] + mSpacing;
		}
		return mTileWidth + mSpacing;
	}

	/**
	 * @return how far left of its place the character's tile is drawn.
	 */
	public float getOffset(final char pCharacter) {
		final float[] shrink = mShrinks.get(pCharacter);
		return shrink != null ? shrink[0] : 0;
	}

	/**
	 * @return the width of a text: the sum of its characters' advances.
	 */
	public float getTextWidth(final String pText) {
		float width = 0;
		for (int i = 0; i < pText.length(); i++) {
			width += getAdvance(pText.charAt(i));
		}
		return width;
	}

	public float getLineHeight() {
		return mTileHeight;
	}
}
