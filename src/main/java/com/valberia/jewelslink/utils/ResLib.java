/*
 * Game-specific asset loader: one shared instance, built through a private constructor, fills the
 * ResBaseLib hooks with this game's music, sounds and score fonts under the ids from ResConst, and
 * hands the three fonts back through named getters.
 */
package com.valberia.jewelslink.utils;

import com.valberia.appext.font.TexFont;
import com.valberia.appext.res.ResBaseLib;

public class ResLib extends ResBaseLib implements ResConst {

	/**
	 * The only instance, since the constructor is private.
	 */
	public static final ResLib instance = new ResLib();

	private ResLib() {
	}

	@Override
	protected void onLoadMusic() {
		loadMusic(MUSIC_LEVEL_BG, "level_bg.ogg", true);
		loadMusic(MUSIC_TWO_WAY_BLAST, "two_way_blast.ogg", false);
	}

	/**
	 * Add sounds that exclusive to this game.
	 */
	@Override
	protected void onLoadSound() {
		loadSound(SOUND_THUNDER_FLASH, "thunder_flash.ogg");
		loadSound(SOUND_THUNDER_OBTAIN, "thunder_obtain.ogg");
		loadSound(SOUND_THUNDER_HINT, "thunder_hint.ogg");
		loadSound(SOUND_BLOCK_SELECT, "block_select.ogg");
		loadSound(SOUND_JEWELS_MATCHED, "jewels_matched.ogg");
		loadSound(SOUND_FINAL_STAR, "final_star.ogg");
		loadSound(SOUND_CHAIN_THUNDER, "chain_thunder.ogg");
		loadSound(SOUND_BOMB_EXPLODE, "bomb_explode.ogg");
		loadSound(SOUND_UNLOCK, "unlock.ogg");
		loadSound(SOUND_TIME_ADDED, "time_added.ogg");
		loadSound(SOUND_COIN_ADDED, "coin_added.ogg");
		loadSound(SOUND_BUTTON_PRESSED, "button_pressed.ogg");
		loadSound(SOUND_STAR_AWARD, "star_award.ogg");
		loadSound(SOUND_TICK, "tick.ogg");
		loadSound(SOUND_PAY_COIN, "pay_coin.ogg");
		loadSound(SOUND_FIRE_JEWEL, "fire_jewel.ogg");
		loadSound(SOUND_JEWEL_POP, "jewel_pop.ogg");
		loadSound(SOUND_JEWEL_SYMBOL_HINT, "jewel_symbol_hint.ogg");
	}

	@Override
	protected void onLoadFonts() {
		// Each character set holds 16 characters, matching the 16 by 1 tiling of its font texture
		// in TexLib; the three sets differ only in their last two characters.
		FontDef fontDef = new FontDef(FONT_JEWEL, TEX_FONT_JEWEL,
				"0123456789.,x+*%", -0.075f);
		// The comma gets the same shrink settings in all three fonts.
		fontDef.shrinkDefs.add(new ShrinkDef(',', 0.3f, 0.131f));
		loadFont(fontDef);

		fontDef = new FontDef(FONT_HOT_SCORE, TEX_FONT_HOT,
				"0123456789.,x+-%", -0.075f);
		fontDef.shrinkDefs.add(new ShrinkDef(',', 0.3f, 0.131f));
		loadFont(fontDef);

		fontDef = new FontDef(FONT_DARK_SCORE, TEX_FONT_DARK,
				"0123456789.,x+*=", -0.075f);
		fontDef.shrinkDefs.add(new ShrinkDef(',', 0.3f, 0.131f));
		loadFont(fontDef);
	}

	/**
	 * Returns the font loaded under FONT_JEWEL; the other two getters do the same for their own
	 * ids.
	 */
	public final TexFont getJewelScoreFont() {
		return getFont(FONT_JEWEL);
	}

	public final TexFont getHotScoreFont() {
		return getFont(FONT_HOT_SCORE);
	}

	public final TexFont getDarkScoreFont() {
		return getFont(FONT_DARK_SCORE);
	}
}
