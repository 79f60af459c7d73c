/*
 * Shared integer ids for the game: board size factors and limits, indices for music, sounds and
 * fonts, texture ids and block types. ResLib and TexLib implement this interface, so they use
 * these names unqualified as keys when loading assets, and callers pass the same ids back to fetch
 * what was loaded.
 */
package com.valberia.jewelslink.utils;

/**
 * Interface fields are implicitly public, static and final, so the modifiers below add nothing and
 * every constant is a compile-time value inherited by each implementing class.
 */
public interface ResConst {

	/**
	 * The game board and the jewels board share the 4.75 width factor; their height factors
	 * differ, 8.5 against 7.5.
	 */
	static final float GAME_BOARD_WIDTH_FACTOR_MAX = 4.75f;
	static final float GAME_BOARD_HEIGHT_FACTOR_MAX = 8.5f;
	/**
	 * Equal to the 8.5 game board height factor plus a margin of 0.25.
	 */
	static final float GAME_BOARD_HEIGHT_FACTOR_MAX_WITH_MARGIN = 8.75f;
	static final float JEWELS_BOARD_WIDTH_FACTOR_MAX = 4.75f;
	static final float JEWELS_BOARD_HEIGHT_FACTOR_MAX = 7.5f;
	static final int JEWELS_BOARD_COL_MAX = 3;
	static final int JEWELS_BOARD_ROW_MAX = 14;
	static final int MIN_SELECTION = 3;

	// Music Index
	static final int MUSIC_LEVEL_BG = 0;
	/**
	 * Music ids are 0 and 1, kept below the sound range.
	 */
	static final int MUSIC_TWO_WAY_BLAST = 1;

	// Sound Index Starts From 10
	static final int SOUND_THUNDER_FLASH = 10;
	static final int SOUND_THUNDER_OBTAIN = 11;
	static final int SOUND_THUNDER_HINT = 12;
	static final int SOUND_BLOCK_SELECT = 13;
	static final int SOUND_JEWELS_MATCHED = 14;
	static final int SOUND_FINAL_STAR = 15;
	static final int SOUND_CHAIN_THUNDER = 16;
	static final int SOUND_BOMB_EXPLODE = 17;
	static final int SOUND_UNLOCK = 18;
	static final int SOUND_TIME_ADDED = 19;
	static final int SOUND_COIN_ADDED = 20;
	static final int SOUND_BUTTON_PRESSED = 21;
	static final int SOUND_STAR_AWARD = 22;
	static final int SOUND_TICK = 23;
	static final int SOUND_PAY_COIN = 24;
	static final int SOUND_FIRE_JEWEL = 25;
	static final int SOUND_JEWEL_POP = 26;
	/**
	 * Sound ids run without gaps from 10 to 27, eighteen in all, and ResLib.onLoadSound loads each
	 * of them once.
	 */
	static final int SOUND_JEWEL_SYMBOL_HINT = 27;

	// Font Index starts from 0

	static final int FONT_JEWEL = 0;
	static final int FONT_HOT_SCORE = 1;
	/**
	 * Each font id is paired in ResLib with a tiled font texture: 0 with TEX_FONT_JEWEL, 1 with
	 * TEX_FONT_HOT and 2 with TEX_FONT_DARK.
	 */
	static final int FONT_DARK_SCORE = 2;

	/**
	 * No two texture constants here share a value, and the range is not contiguous: values such as
	 * 208, 246 to 248, 278 and 288 are left unused.
	 */
	static final int TEX_AD_MORE_GAMES = 0;
	static final int TEX_LEVEL_BG = 1;
	static final int TEX_MENU_TITLE = 2;

	// Gameplay Texture Group
	static final int TEX_BLOCK = 250;
	static final int TEX_BLOCK_THUNDER = 251;
	static final int TEX_CLOCK = 252;
	static final int TEX_TOUCH_ARROW = 253;
	static final int TEX_THUNDER = 254;
	static final int TEX_THUNDER_FLASH = 255;
	static final int TEX_THUNDER_CIRCLE_EFFECT = 256;
	static final int TEX_BLOCK_THUNDER_INDICATOR = 257;
	static final int TEX_FONT_JEWEL = 258;
	static final int TEX_FONT_DARK = 259;
	static final int TEX_TEXT_NO_MOVES = 260;
	static final int TEX_TEXT_SCORE = 261;
	static final int TEX_BLOCK_BG = 262;
	static final int TEX_EFFECT_TWO_WAY_BLAST = 263;
	static final int TEX_THUNDER_FLAME = 264;
	static final int TEX_EFFECT_MULTI_THUNDER = 265;
	static final int TEX_EFFECT_CLOCK = 266;
	static final int TEX_EFFECT_BOMB = 267;
	static final int TEX_BOMB_FLAME = 268;
	static final int TEX_BLOCK_FROZEN = 269;
	static final int TEX_BLOCK_LOCKED = 270;
	static final int TEX_COIN = 271;
	static final int TEX_COIN_COST = 272;
	static final int TEX_LEVEL_STATUS = 273;
	static final int TEX_STAR_BIG = 274;
	static final int TEX_STAR_SMALL = 275;
	static final int TEX_BEST_SCORE = 276;
	static final int TEX_LEVEL_NAIL_BG = 277;
	static final int TEX_TEXT_NO_MORE_COINS = 283;
	/**
	 * Sits at 101, apart from the 250 to 283 block it is listed with.
	 */
	static final int TEX_BT_PLAY = 101;
	static final int TEX_TEXT_SELECT_LEVEL = 281;
	static final int TEX_LEVEL_FADE_TOP = 279;
	static final int TEX_LEVEL_FADE_BOTTOM = 280;
	static final int TEX_TEXT_LEVEL = 294;

	// Game Menu Textures
	static final int TEX_GAME_ICON_BG = 308;
	static final int TEX_BT_CLOSE = 311;
	static final int TEX_MY_COIN_DLG_BG = 310;
	static final int TEX_TEXT_MY_COINS = 312;
	static final int TEX_BT_COINS = 286;
	static final int TEX_BT_MAINMENUE = 282;
	static final int TEX_BT_RATE = 284;
	static final int TEX_BT_MORE = 285;
	static final int TEX_BT_QUIT = 291;

	static final int TEX_BT_RESTART = 290;

	static final int TEX_BT_PAUSE = 293;
	// Popup Dialog Text
	static final int TEX_TEXT_LEVEL_FAILED = 295;
	static final int TEX_TEXT_LEVEL_PASSED = 296;
	static final int TEX_TEXT_BEST_SCORE = 297;
	static final int TEX_TEXT_SCORE_COUNT = 298;
	static final int TEX_TEXT_TIME_LEFT = 299;
	static final int TEX_TEXT_TIME_BONUS = 300;
	static final int TEX_TEXT_TOTAL_SCORE = 301;

	static final int TEX_BT_RESUME = 289;
	static final int TEX_BT_CONTINUE = 292;
	static final int TEX_BT_SHARE_ICON = 304;
	static final int TEX_BT_OPEN_FEINT = 305;
	static final int TEX_BT_LEAD_BOARD = 306;
	static final int TEX_TEXT_LEVEL_PAUSED = 307;
	static final int TEX_BT_SOUND = 287;

	static final int TEX_EFFECT_CHAIN_THUNDER = 309;
	static final int TEX_FONT_HOT = 302;
	static final int TEX_BT_SOUND_ICON = 303;
	static final int TEX_BT_AD_FREE = 313;

	static final int TEX_BT_GAME_STATUS = 325;
	static final int TEX_BT_MUSIC_ICON = 326;
	static final int TEX_BT_BUY2500_ICON = 328;
	static final int TEX_BT_BUY_ICON = 327;
	static final int TEX_BT_RATE_FOR_COIN = 316;
	static final int TEX_BT_SHARE_FOR_COIN = 315;
	static final int TEX_TEXT_GAIN_COINS_VIA = 314;
	static final int TEX_TEXT_AD_REMOVED = 317;
	static final int TEX_TEXT_BUY_ITEM_FAILED = 318;
	static final int TEX_INSTRUCTIONS = 319;
	static final int TEX_TEXT_COIN_RANK = 320;
	static final int TEX_TEXT_LEVEL_RANK = 321;

	static final int TEX_TEXT_LEVEL_RANK_NO = 322;
	static final int TEX_MORE_GAMES_NAIL = 323;

	static final int TEX_TEXT_GAME_LIST = 324;

	/**
	 * Each jewel id is 200 plus the matching TYPE_ value below, e.g. TYPE_RED 2 maps to 202 and
	 * TYPE_FINAL_STAR 7 to 207. They are not loaded from files: TexLib.afterLoad cuts them out of
	 * the TEX_JEWELS sheet at 209.
	 */
	static final int TEX_JEWEL_BLUE = 200;
	static final int TEX_JEWEL_GREEN = 201;
	static final int TEX_JEWEL_RED = 202;
	static final int TEX_JEWEL_YELLOW = 203;
	static final int TEX_JEWEL_PURPLE = 204;
	static final int TEX_JEWEL_WHITE = 205;
	static final int TEX_JEWEL_ROUND = 206;
	static final int TEX_JEWEL_FINAL_STAR = 207;
	static final int TEX_JEWELS = 209;
	/**
	 * TEX_SPARK is the whole sheet; the star sparks 240 to 245 are cells cut from it in the same
	 * colour order as TYPE_BLUE to TYPE_WHITE, so 240 plus a type from 0 to 5 names its spark.
	 */
	static final int TEX_SPARK = 249;
	static final int TEX_SPARK_STAR_BLUE = 240;
	static final int TEX_SPARK_STAR_GREEN = 241;
	static final int TEX_SPARK_STAR_RED = 242;
	static final int TEX_SPARK_STAR_YELLOW = 243;
	static final int TEX_SPARK_STAR_PURPLE = 244;
	static final int TEX_SPARK_STAR_WHITE = 245;

	static final int TEX_TEXT_BUY_COIN_SUCCESS = 329;
	static final int TEX_TEXT_BUY_COIN_FAILED = 330;
	static final int TEX_TEXT_INIT_PAYPAL = 331;

	static final int TEX_GAME_SUGGESTION_BG = 332;
	static final int TEX_GAME_SUGGESTION_BT_DOWN = 333;
	static final int TEX_GAME_SUGGESTION_BT_CLOSE = 334;
	
	static final int TEX_GAME_RATE_BG = 335;
	static final int TEX_GAME_RATE_BT_RATE = 336;
	static final int TEX_GAME_RATE_BT_NO = 337;
	
	// Block Types
	static final int TYPE_BLUE = 0;
	static final int TYPE_GREEN = 1;
	static final int TYPE_RED = 2;
	static final int TYPE_YELLOW = 3;
	static final int TYPE_PURPLE = 4;
	static final int TYPE_WHITE = 5;
	static final int TYPE_ROUND = 6;
	static final int TYPE_FINAL_STAR = 7;
	/**
	 * Has the same value as TYPE_FINAL_STAR, so it counts types 0 to 6 and leaves the final star
	 * out.
	 */
	static final int TYPE_JEWEL_COUNT = 7;

}
