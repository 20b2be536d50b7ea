/*
 * Supplies the wood look and landing sound for the game. load copies wood_ resources into the
 * drawable slots inherited from BaseTheme: score bars, digits, plain and selected letters, the Qu
 * pair, background and control bars. It must run with a Context before those slots are used. Apart
 * from the resource prefix, the name and the sound hook, the code matches SandTheme, with the same
 * slot layout and bold platform typeface.
 */
package com.almera.worddrop.themes;

import android.content.Context;
import android.graphics.Typeface;

import com.almera.worddrop.R;
import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.SoundManager;
import com.almera.worddrop.game.ScreenLayout;

/**
 * The "Wood" returned by getName is also the key ThemeRegistry pairs with this class; keep the two
 * identical if either is renamed.
 */
public class WoodTheme extends BaseTheme {

	@Override
	public String getName() {
		return "Wood";
	}

	/**
	 * Each call reassigns the same slots, so a repeated load replaces the previous wood drawables
	 * instead of accumulating them.
	 */
	@Override
	public void load(Context context) {
		scoreBar = GameBitmaps.loadDrawable(context, R.drawable.wood_score_bar);
		// Only tall screens, as reported by ScreenLayout.tallScreen, get scoreBarPro; elsewhere
		// the field keeps whatever it held before this call.
		if (ScreenLayout.tallScreen) {
			scoreBarPro = GameBitmaps.loadDrawable(context, R.drawable.wood_score_bar_pro);
		}
		
		// fullOptions is used for the digit images and smallOptions for the backdrop images
		// further down. Slot n is digit n, so wood_digit0 sits at 0 and wood_digit9 at 9.
		digitTiles[0] = GameBitmaps.decodeDrawable(context, R.drawable.wood_digit0, GameBitmaps.fullOptions);
		digitTiles[1] = GameBitmaps.decodeDrawable(context, R.drawable.wood_digit1, GameBitmaps.fullOptions);
		digitTiles[2] = GameBitmaps.decodeDrawable(context, R.drawable.wood_digit2, GameBitmaps.fullOptions);
		digitTiles[3] = GameBitmaps.decodeDrawable(context, R.drawable.wood_digit3, GameBitmaps.fullOptions);
		digitTiles[4] = GameBitmaps.decodeDrawable(context, R.drawable.wood_digit4, GameBitmaps.fullOptions);
		digitTiles[5] = GameBitmaps.decodeDrawable(context, R.drawable.wood_digit5, GameBitmaps.fullOptions);
		digitTiles[6] = GameBitmaps.decodeDrawable(context, R.drawable.wood_digit6, GameBitmaps.fullOptions);
		digitTiles[7] = GameBitmaps.decodeDrawable(context, R.drawable.wood_digit7, GameBitmaps.fullOptions);
		digitTiles[8] = GameBitmaps.decodeDrawable(context, R.drawable.wood_digit8, GameBitmaps.fullOptions);
		digitTiles[9] = GameBitmaps.decodeDrawable(context, R.drawable.wood_digit9, GameBitmaps.fullOptions);
		
		// Alphabet position decides the slot, from a at 0 through z at 25, so m is 12; all 26
		// lines must keep this order.
		letterTiles[ 0] = GameBitmaps.loadDrawable(context, R.drawable.wood_a);
		letterTiles[ 1] = GameBitmaps.loadDrawable(context, R.drawable.wood_b);
		letterTiles[ 2] = GameBitmaps.loadDrawable(context, R.drawable.wood_c);
		letterTiles[ 3] = GameBitmaps.loadDrawable(context, R.drawable.wood_d);
		letterTiles[ 4] = GameBitmaps.loadDrawable(context, R.drawable.wood_e);
		letterTiles[ 5] = GameBitmaps.loadDrawable(context, R.drawable.wood_f);
		letterTiles[ 6] = GameBitmaps.loadDrawable(context, R.drawable.wood_g);
		letterTiles[ 7] = GameBitmaps.loadDrawable(context, R.drawable.wood_h);
		letterTiles[ 8] = GameBitmaps.loadDrawable(context, R.drawable.wood_i);
		letterTiles[ 9] = GameBitmaps.loadDrawable(context, R.drawable.wood_j);
		letterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.wood_k);
		letterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.wood_l);
		letterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.wood_m);
		letterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.wood_n);
		letterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.wood_o);
		letterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.wood_p);
		letterTiles[16] = GameBitmaps.loadDrawable(context, R.drawable.wood_q);
		letterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.wood_r);
		letterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.wood_s);
		letterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.wood_t);
		letterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.wood_u);
		letterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.wood_v);
		letterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.wood_w);
		letterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.wood_x);
		letterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.wood_y);
		letterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.wood_z);
		
		// Index for index the twin of letterTiles, so a letter's plain and selected images share
		// one slot, such as t at 19 in both.
		selectedLetterTiles[ 0] = GameBitmaps.loadDrawable(context, R.drawable.wood_a_selected);
		selectedLetterTiles[ 1] = GameBitmaps.loadDrawable(context, R.drawable.wood_b_selected);
		selectedLetterTiles[ 2] = GameBitmaps.loadDrawable(context, R.drawable.wood_c_selected);
		selectedLetterTiles[ 3] = GameBitmaps.loadDrawable(context, R.drawable.wood_d_selected);
		selectedLetterTiles[ 4] = GameBitmaps.loadDrawable(context, R.drawable.wood_e_selected);
		selectedLetterTiles[ 5] = GameBitmaps.loadDrawable(context, R.drawable.wood_f_selected);
		selectedLetterTiles[ 6] = GameBitmaps.loadDrawable(context, R.drawable.wood_g_selected);
		selectedLetterTiles[ 7] = GameBitmaps.loadDrawable(context, R.drawable.wood_h_selected);
		selectedLetterTiles[ 8] = GameBitmaps.loadDrawable(context, R.drawable.wood_i_selected);
		selectedLetterTiles[ 9] = GameBitmaps.loadDrawable(context, R.drawable.wood_j_selected);
		selectedLetterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.wood_k_selected);
		selectedLetterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.wood_l_selected);
		selectedLetterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.wood_m_selected);
		selectedLetterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.wood_n_selected);
		selectedLetterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.wood_o_selected);
		selectedLetterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.wood_p_selected);
		selectedLetterTiles[16] = GameBitmaps.loadDrawable(context, R.drawable.wood_q_selected);
		selectedLetterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.wood_r_selected);
		selectedLetterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.wood_s_selected);
		selectedLetterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.wood_t_selected);
		selectedLetterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.wood_u_selected);
		selectedLetterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.wood_v_selected);
		selectedLetterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.wood_w_selected);
		selectedLetterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.wood_x_selected);
		selectedLetterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.wood_y_selected);
		selectedLetterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.wood_z_selected);
		
		// Qu has a dedicated plain and selected pair, separate from the single q in slot 16.
		quTile = GameBitmaps.loadDrawable(context, R.drawable.wood_qu);
		selectedQuTile = GameBitmaps.loadDrawable(context, R.drawable.wood_qu_selected);
		
		// The background and the none, left, middle and right control-bar variants are decoded
		// with smallOptions, all of them here rather than on demand.
		background = GameBitmaps.decodeDrawable(context, R.drawable.wood_background, GameBitmaps.smallOptions);
		controlBarNone = GameBitmaps.decodeDrawable(context, R.drawable.wood_control_bar_none, GameBitmaps.smallOptions);
		controlBarLeft = GameBitmaps.decodeDrawable(context, R.drawable.wood_control_bar_left, GameBitmaps.smallOptions);
		controlBarMiddle = GameBitmaps.decodeDrawable(context, R.drawable.wood_control_bar_middle, GameBitmaps.smallOptions);
		controlBarRight = GameBitmaps.decodeDrawable(context, R.drawable.wood_control_bar_right, GameBitmaps.smallOptions);
	}

	/**
	 * Uses the platform default bold face, so no typeface resource is loaded for this theme.
	 */
	@Override
	public Typeface getTypeface() {
		return Typeface.DEFAULT_BOLD;
	}

	/**
	 * Queues the general tock from SoundManager, where SandTheme queues its own sand tock instead.
	 */
	@Override
	public void onTileLanded() {
		SoundManager.queueTock();
	}
}
