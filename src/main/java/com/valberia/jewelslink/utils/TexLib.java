/*
 * Loads the game's textures into a TexBaseLib built with width and height of 1024, keyed by the
 * TEX_ ids from ResConst. onLoad registers whole textures from .tex files and tiled ones split
 * into grids, then afterLoad defines sub-textures inside two sheets that onLoad loads, so
 * afterLoad relies on onLoad having run first. The rest of the game reaches it through the single
 * static instance.
 */
package com.valberia.jewelslink.utils;

import com.valberia.appext.tex.TexBaseLib;

public class TexLib extends TexBaseLib implements ResConst {

	/**
	 * Passed as both the width and the height to TexBaseLib.
	 */
	private static final int TEX_DEFAULT_SIZE = 1024;

	public static final TexLib instance = new TexLib(TEX_DEFAULT_SIZE,
			TEX_DEFAULT_SIZE);

	/**
	 * Protected rather than private, so a subclass may still pass other sizes.
	 */
	protected TexLib(final int pTexWidth, final int pTexHeight) {
		super(pTexWidth, pTexHeight);
	}

	@Override
	protected void onLoad() {
		// Plain textures are registered one image per id; the game refers to them by the id, not
		// the file name.
		loadTex(TEX_LEVEL_BG, "level_bg.tex");
		loadTex(TEX_AD_MORE_GAMES, "ad_banner.tex");
		loadTex(TEX_MENU_TITLE, "menu_title.tex");

		loadTex(TEX_BLOCK_THUNDER, "block_thunder.tex");
		loadTex(TEX_TOUCH_ARROW, "touch_direction_arrow.tex");
		loadTex(TEX_THUNDER, "thunder.tex");
		loadTex(TEX_THUNDER_CIRCLE_EFFECT, "thunder_circle_effect.tex");
		loadTex(TEX_BT_PAUSE, "button_pause.tex");

		loadTex(TEX_THUNDER_FLASH, "thunder_flash.tex");
		loadTex(TEX_BLOCK_THUNDER_INDICATOR, "block_thunder_indicator.tex");

		loadTex(TEX_TEXT_NO_MOVES, "text_no_more_moves.tex");
		loadTex(TEX_TEXT_SCORE, "text_score.tex");
		loadTex(TEX_BLOCK_BG, "block_bg.tex");

		loadTex(TEX_COIN_COST, "coin_cost.tex");

		loadTex(TEX_BEST_SCORE, "text_best_score.tex");
		loadTex(TEX_LEVEL_NAIL_BG, "level_nail_bg.tex");

		loadTex(TEX_TEXT_NO_MORE_COINS, "text_no_more_coins.tex");

		loadTex(TEX_BOMB_FLAME, "bomb_fire_flame.tex");

		loadTex(TEX_BLOCK_FROZEN, "block_frozen.tex");
		loadTex(TEX_BLOCK_LOCKED, "block_locked.tex");
		loadTex(TEX_BT_PLAY, "button_play.tex");
		loadTex(TEX_TEXT_SELECT_LEVEL, "text_select_level.tex");
		loadTex(TEX_LEVEL_FADE_TOP, "level_fade_top.tex");

		loadTex(TEX_LEVEL_FADE_BOTTOM, "level_fade_bottom.tex");
		loadTex(TEX_TEXT_LEVEL, "text_level.tex");

		loadTex(TEX_GAME_ICON_BG, "game_icon_bg.tex");

		loadTex(TEX_MY_COIN_DLG_BG, "my_coin_dialog_bg.tex");
		loadTex(TEX_BT_CLOSE, "button_close.tex");

		loadTex(TEX_TEXT_MY_COINS, "text_my_coins.tex");

		loadTex(TEX_TEXT_GAIN_COINS_VIA, "text_gain_coin_via.tex");

		loadTex(TEX_TEXT_AD_REMOVED, "text_ad_removed.tex");
		loadTex(TEX_TEXT_BUY_ITEM_FAILED, "text_buy_item_not_enough_coins.tex");

		loadTex(TEX_TEXT_COIN_RANK, "text_coin_rank.tex");

		loadTex(TEX_TEXT_LEVEL_RANK, "text_level_rank.tex");

		loadTex(TEX_TEXT_LEVEL_RANK_NO, "text_dlg_rank_no.tex");

		loadTex(TEX_BT_MAINMENUE, "button_mainmenu.tex");

		loadTex(TEX_BT_RATE, "button_rate.tex");
		loadTex(TEX_BT_MORE, "button_more.tex");
		loadTex(TEX_BT_COINS, "button_coins.tex");

		loadTex(TEX_BT_RESUME, "button_resume.tex");
		loadTex(TEX_BT_RESTART, "button_restart.tex");

		loadTex(TEX_BT_QUIT, "button_quit.tex");
		loadTex(TEX_BT_CONTINUE, "button_continue.tex");

		loadTex(TEX_TEXT_LEVEL_FAILED, "text_level_failed.tex");
		loadTex(TEX_TEXT_LEVEL_PASSED, "text_level_passed.tex");

		loadTex(TEX_TEXT_BEST_SCORE, "text_best_score_count.tex");
		loadTex(TEX_TEXT_SCORE_COUNT, "text_score_count.tex");

		loadTex(TEX_TEXT_TIME_LEFT, "text_time_left.tex");
		loadTex(TEX_TEXT_TIME_BONUS, "text_time_bonus.tex");

		loadTex(TEX_TEXT_TOTAL_SCORE, "text_total_score.tex");

		loadTex(TEX_BT_SHARE_ICON, "button_share_icon.tex");

		loadTex(TEX_BT_OPEN_FEINT, "button_openfeint.tex");
		loadTex(TEX_BT_LEAD_BOARD, "button_leaderboard.tex");

		loadTex(TEX_TEXT_LEVEL_PAUSED, "text_level_paused.tex");
		loadTex(TEX_INSTRUCTIONS, "instructions.tex");
		loadTex(TEX_MORE_GAMES_NAIL, "more_games_nail.tex");
		loadTex(TEX_TEXT_GAME_LIST, "text_game_list.tex");

		// These two sheets are the parents that afterLoad cuts the jewel and spark sub-textures
		// from, so afterLoad needs both to stay loaded here.
		loadTex(TEX_JEWELS, "jewels.tex");
		loadTex(TEX_SPARK, "particle_sparks.tex");

		loadTex(TEX_TEXT_BUY_COIN_SUCCESS, "text_buy_coins_success.tex");
		loadTex(TEX_TEXT_BUY_COIN_FAILED, "text_buy_coins_failed.tex");
		loadTex(TEX_TEXT_INIT_PAYPAL, "text_init_paypal.tex");
		
		loadTex(TEX_GAME_SUGGESTION_BG, "game_suggestion_bg.tex");
		loadTex(TEX_GAME_SUGGESTION_BT_DOWN, "game_suggestion_bt_free_download.tex");
		loadTex(TEX_GAME_SUGGESTION_BT_CLOSE, "game_suggestion_bt_close.tex");
		
		loadTex(TEX_GAME_RATE_BG, "game_rate_bg.tex");
		loadTex(TEX_GAME_RATE_BT_RATE, "game_rate_bt_rate.tex");
		loadTex(TEX_GAME_RATE_BT_NO, "game_rate_bt_not_now.tex");

		// The last two arguments give the grid each image is split into; the three font sheets use
		// 16 by 1, one cell for each of the 16 characters in ResLib's font sets.
		loadTiledTex(TEX_BLOCK, "blocks.tex", 4, 1);

		loadTiledTex(TEX_FONT_JEWEL, "score_font_jewels.tex", 16, 1);
		loadTiledTex(TEX_FONT_DARK, "score_font_dark.tex", 16, 1);

		loadTiledTex(TEX_EFFECT_TWO_WAY_BLAST,
				"effect_two_way_blast.tex", 3, 1);
		loadTiledTex(TEX_THUNDER_FLAME, "thunder_flame.tex", 3, 1);
		loadTiledTex(TEX_EFFECT_MULTI_THUNDER,
				"effect_multi_thunder.tex", 1, 1);
		loadTiledTex(TEX_EFFECT_CHAIN_THUNDER,
				"effect_chain_thunder.tex", 3, 1);

		loadTiledTex(TEX_EFFECT_CLOCK, "effect_clock_base.tex", 3, 1);
		loadTiledTex(TEX_EFFECT_BOMB, "effect_bomb.tex", 1, 1);
		// The clock is the only sheet here split both ways, 2 by 2.
		loadTiledTex(TEX_CLOCK, "clock.tex", 2, 2);

		loadTiledTex(TEX_COIN, "coin.tex", 8, 1);

		loadTiledTex(TEX_LEVEL_STATUS, "level_status.tex", 3, 1);
		loadTiledTex(TEX_STAR_BIG, "stars_big.tex", 2, 1);
		loadTiledTex(TEX_STAR_SMALL, "stars_small.tex", 2, 1);

		// Several buttons use a 1 by 2 split, the other direction from the font strips; the game
		// status sheet below uses 1 by 3.
		loadTiledTex(TEX_BT_SHARE_FOR_COIN,
				"button_share_for_coin.tex", 1, 2);
		loadTiledTex(TEX_BT_RATE_FOR_COIN, "button_rate_for_coin.tex", 1, 2);
		loadTiledTex(TEX_BT_AD_FREE, "button_ad_free.tex", 1, 2);

		loadTiledTex(TEX_BT_SOUND, "button_sound.tex", 1, 2);

		loadTiledTex(TEX_FONT_HOT, "score_font_hot.tex", 16, 1);

		loadTiledTex(TEX_BT_SOUND_ICON, "button_sound_icon.tex", 1, 2);
		loadTiledTex(TEX_BT_GAME_STATUS, "more_game_status.tex", 1, 3);

		loadTiledTex(TEX_BT_MUSIC_ICON, "button_music_icon.tex", 1, 2);

		loadTiledTex(TEX_BT_BUY_ICON, "button_buy_coin.tex", 1, 2);
		loadTiledTex(TEX_BT_BUY2500_ICON, "button_buy_coin2500.tex", 1,
				2);
	}

	@Override
	protected void afterLoad() {

		// Each call names the parent sheet, the new id, a cell position and the grid size, here 4
		// by 4; the colour and round jewels take cells 0,0 through 0,3 and 1,0 through 1,2, and
		// the final star takes cell 3,3.
		addSubTex(TEX_JEWELS, TEX_JEWEL_BLUE, 0, 0, 4, 4);
		addSubTex(TEX_JEWELS, TEX_JEWEL_GREEN, 0, 1, 4, 4);
		addSubTex(TEX_JEWELS, TEX_JEWEL_RED, 0, 2, 4, 4);
		addSubTex(TEX_JEWELS, TEX_JEWEL_YELLOW, 0, 3, 4, 4);
		addSubTex(TEX_JEWELS, TEX_JEWEL_PURPLE, 1, 0, 4, 4);
		addSubTex(TEX_JEWELS, TEX_JEWEL_WHITE, 1, 1, 4, 4);
		addSubTex(TEX_JEWELS, TEX_JEWEL_ROUND, 1, 2, 4, 4);
		addSubTex(TEX_JEWELS, TEX_JEWEL_FINAL_STAR, 3, 3, 4, 4);

		// The spark sheet is treated as a 1 by 6 grid with one cell per colour, in the same blue
		// to white order as the jewels above.
		addSubTex(TEX_SPARK, TEX_SPARK_STAR_BLUE, 0, 0, 1, 6);
		addSubTex(TEX_SPARK, TEX_SPARK_STAR_GREEN, 0, 1, 1, 6);
		addSubTex(TEX_SPARK, TEX_SPARK_STAR_RED, 0, 2, 1, 6);
		addSubTex(TEX_SPARK, TEX_SPARK_STAR_YELLOW, 0, 3, 1, 6);
		addSubTex(TEX_SPARK, TEX_SPARK_STAR_PURPLE, 0, 4, 1, 6);
		addSubTex(TEX_SPARK, TEX_SPARK_STAR_WHITE, 0, 5, 1, 6);

	}

}
