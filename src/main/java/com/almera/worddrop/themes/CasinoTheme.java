/*
 * Casino tile set: load fills BaseTheme's bitmap fields from the casino_ resources, getName and
 * getTypeface identify and style the theme, and onTileLanded queues a sound through SoundManager.
 * Every drawing call depends on load having filled the fields first.
 */
package com.almera.worddrop.themes;

import android.content.Context;
import android.graphics.Typeface;

import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.R;
import com.almera.worddrop.SoundManager;
import com.almera.worddrop.game.ScreenLayout;

/**
 * Casino tile set. It keeps BaseTheme's colours, so getForegroundColor is Color.WHITE and
 * getShadowColor is Color.BLACK.
 */
public class CasinoTheme extends BaseTheme {

	public CasinoTheme() {}

	/**
	 * Must run before any tile is drawn: until then the inherited fields are null and drawTile has
	 * no drawable to draw.
	 */
	@Override
	public void load(Context context) {
		scoreBar = GameBitmaps.loadDrawable(context, R.drawable.casino_score_bar);
		// scoreBarPro is loaded only for tall screens; on other screens the inherited
		// getTallHeaderDrawable falls back to scoreBar.
		if (ScreenLayout.tallScreen) {
			scoreBarPro = GameBitmaps.loadDrawable(context, R.drawable.casino_score_bar_pro);
		}

		// The slot index equals the digit value because getDigitBitmap indexes by c - '0'; these
		// tiles are decoded with fullOptions.
		digitTiles[0] = GameBitmaps.decodeDrawable(context, R.drawable.casino_digit0, GameBitmaps.fullOptions);
		digitTiles[1] = GameBitmaps.decodeDrawable(context, R.drawable.casino_digit1, GameBitmaps.fullOptions);
		digitTiles[2] = GameBitmaps.decodeDrawable(context, R.drawable.casino_digit2, GameBitmaps.fullOptions);
		digitTiles[3] = GameBitmaps.decodeDrawable(context, R.drawable.casino_digit3, GameBitmaps.fullOptions);
		digitTiles[4] = GameBitmaps.decodeDrawable(context, R.drawable.casino_digit4, GameBitmaps.fullOptions);
		digitTiles[5] = GameBitmaps.decodeDrawable(context, R.drawable.casino_digit5, GameBitmaps.fullOptions);
		digitTiles[6] = GameBitmaps.decodeDrawable(context, R.drawable.casino_digit6, GameBitmaps.fullOptions);
		digitTiles[7] = GameBitmaps.decodeDrawable(context, R.drawable.casino_digit7, GameBitmaps.fullOptions);
		digitTiles[8] = GameBitmaps.decodeDrawable(context, R.drawable.casino_digit8, GameBitmaps.fullOptions);
		digitTiles[9] = GameBitmaps.decodeDrawable(context, R.drawable.casino_digit9, GameBitmaps.fullOptions);

		// Alphabetical slots 0 to 25 have to line up with LetterIndex.indexOf, which
		// getLetterDrawable uses to find them.
		letterTiles[0] = GameBitmaps.loadDrawable(context, R.drawable.casino_a);
		letterTiles[1] = GameBitmaps.loadDrawable(context, R.drawable.casino_b);
		letterTiles[2] = GameBitmaps.loadDrawable(context, R.drawable.casino_c);
		letterTiles[3] = GameBitmaps.loadDrawable(context, R.drawable.casino_d);
		letterTiles[4] = GameBitmaps.loadDrawable(context, R.drawable.casino_e);
		letterTiles[5] = GameBitmaps.loadDrawable(context, R.drawable.casino_f);
		letterTiles[6] = GameBitmaps.loadDrawable(context, R.drawable.casino_g);
		letterTiles[7] = GameBitmaps.loadDrawable(context, R.drawable.casino_h);
		letterTiles[8] = GameBitmaps.loadDrawable(context, R.drawable.casino_i);
		letterTiles[9] = GameBitmaps.loadDrawable(context, R.drawable.casino_j);
		letterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.casino_k);
		letterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.casino_l);
		letterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.casino_m);
		letterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.casino_n);
		letterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.casino_o);
		letterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.casino_p);
		// The plain Q tile stays in slot 16 for games with the Qu option off.
		letterTiles[16] = GameBitmaps.loadDrawable(context, R.drawable.casino_q);
		letterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.casino_r);
		letterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.casino_s);
		letterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.casino_t);
		letterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.casino_u);
		letterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.casino_v);
		letterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.casino_w);
		letterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.casino_x);
		letterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.casino_y);
		letterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.casino_z);

		// Selected tiles mirror the plain tiles slot for slot; getSelectedLetterDrawable reads
		// them for selected tiles.
		selectedLetterTiles[0] = GameBitmaps.loadDrawable(context, R.drawable.casino_a_selected);
		selectedLetterTiles[1] = GameBitmaps.loadDrawable(context, R.drawable.casino_b_selected);
		selectedLetterTiles[2] = GameBitmaps.loadDrawable(context, R.drawable.casino_c_selected);
		selectedLetterTiles[3] = GameBitmaps.loadDrawable(context, R.drawable.casino_d_selected);
		selectedLetterTiles[4] = GameBitmaps.loadDrawable(context, R.drawable.casino_e_selected);
		selectedLetterTiles[5] = GameBitmaps.loadDrawable(context, R.drawable.casino_f_selected);
		selectedLetterTiles[6] = GameBitmaps.loadDrawable(context, R.drawable.casino_g_selected);
		selectedLetterTiles[7] = GameBitmaps.loadDrawable(context, R.drawable.casino_h_selected);
		selectedLetterTiles[8] = GameBitmaps.loadDrawable(context, R.drawable.casino_i_selected);
		selectedLetterTiles[9] = GameBitmaps.loadDrawable(context, R.drawable.casino_j_selected);
		selectedLetterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.casino_k_selected);
		selectedLetterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.casino_l_selected);
		selectedLetterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.casino_m_selected);
		selectedLetterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.casino_n_selected);
		selectedLetterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.casino_o_selected);
		selectedLetterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.casino_p_selected);
		// As with the plain set, this selected Q is shown only while Qu is off.
		selectedLetterTiles[16] = GameBitmaps.loadDrawable(context, R.drawable.casino_q_selected);
		selectedLetterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.casino_r_selected);
		selectedLetterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.casino_s_selected);
		selectedLetterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.casino_t_selected);
		selectedLetterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.casino_u_selected);
		selectedLetterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.casino_v_selected);
		selectedLetterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.casino_w_selected);
		selectedLetterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.casino_x_selected);
		selectedLetterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.casino_y_selected);
		selectedLetterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.casino_z_selected);

		// The Qu pair goes into these fields because drawTile picks them for 'Q' when Qu is
		// on.
		quTile = GameBitmaps.loadDrawable(context, R.drawable.casino_qu);
		selectedQuTile = GameBitmaps.loadDrawable(context, R.drawable.casino_qu_selected);

		// Decoded with smallOptions, unlike the digit tiles; BaseTheme.releaseResources recycles
		// all five bitmaps.
		background = GameBitmaps.decodeDrawable(context, R.drawable.casino_background, GameBitmaps.smallOptions);
		controlBarNone = GameBitmaps.decodeDrawable(context, R.drawable.casino_control_bar_none, GameBitmaps.smallOptions);
		controlBarLeft = GameBitmaps.decodeDrawable(context, R.drawable.casino_control_bar_left, GameBitmaps.smallOptions);
		controlBarMiddle = GameBitmaps.decodeDrawable(context, R.drawable.casino_control_bar_middle, GameBitmaps.smallOptions);
		controlBarRight = GameBitmaps.decodeDrawable(context, R.drawable.casino_control_bar_right, GameBitmaps.smallOptions);
	}

	@Override
	public String getName() {
		return "Casino";
	}

	/**
	 * Bold default face, as in BlossomTheme.
	 */
	@Override
	public Typeface getTypeface() {
		return Typeface.DEFAULT_BOLD;
	}

	@Override
	public void onTileLanded() {
		// This sound is queued each time a tile lands, not when the theme is loaded.
		SoundManager.queueMarbleTock();
	}
}
