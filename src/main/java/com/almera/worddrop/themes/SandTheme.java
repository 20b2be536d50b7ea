/*
 * Supplies the sand look and landing sound for the game. load fills the drawable slots inherited
 * from BaseTheme from sand_ resources: score bars, ten digit images, plain and selected letter
 * tiles, the Qu pair, background and control bars. It has to run with a Context before any of
 * those slots is read. Text uses the platform bold face, and each landed tile queues the
 * sand-specific tock through SoundManager.
 */
package com.almera.worddrop.themes;

import android.content.Context;
import android.graphics.Typeface;

import com.almera.worddrop.R;
import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.SoundManager;
import com.almera.worddrop.game.ScreenLayout;

/**
 * getName returns the same "Sand" string that ThemeRegistry pairs with this class, so a rename
 * must change both places or the registry key and the theme's own name will disagree.
 */
public class SandTheme extends BaseTheme {

	@Override
	public String getName() {
		return "Sand";
	}

	/**
	 * Each call assigns every slot it touches, so calling it again replaces the earlier drawables
	 * rather than adding to them.
	 */
	@Override
	public void load(Context context) {
		scoreBar = GameBitmaps.loadDrawable(context, R.drawable.sand_score_bar);
		// scoreBarPro is loaded only when ScreenLayout.tallScreen is true; on other screens this
		// method leaves the field as it was, so code reading it there cannot count on a sand
		// image.
		if (ScreenLayout.tallScreen) {
			scoreBarPro = GameBitmaps.loadDrawable(context, R.drawable.sand_score_bar_pro);
		}
		
		// Digits are decoded with fullOptions, unlike the backdrop images below, which use
		// smallOptions. The index equals the digit, so sand_digit7 lands in slot 7 and the array
		// needs at least ten entries.
		digitTiles[0] = GameBitmaps.decodeDrawable(context, R.drawable.sand_digit0, GameBitmaps.fullOptions);
		digitTiles[1] = GameBitmaps.decodeDrawable(context, R.drawable.sand_digit1, GameBitmaps.fullOptions);
		digitTiles[2] = GameBitmaps.decodeDrawable(context, R.drawable.sand_digit2, GameBitmaps.fullOptions);
		digitTiles[3] = GameBitmaps.decodeDrawable(context, R.drawable.sand_digit3, GameBitmaps.fullOptions);
		digitTiles[4] = GameBitmaps.decodeDrawable(context, R.drawable.sand_digit4, GameBitmaps.fullOptions);
		digitTiles[5] = GameBitmaps.decodeDrawable(context, R.drawable.sand_digit5, GameBitmaps.fullOptions);
		digitTiles[6] = GameBitmaps.decodeDrawable(context, R.drawable.sand_digit6, GameBitmaps.fullOptions);
		digitTiles[7] = GameBitmaps.decodeDrawable(context, R.drawable.sand_digit7, GameBitmaps.fullOptions);
		digitTiles[8] = GameBitmaps.decodeDrawable(context, R.drawable.sand_digit8, GameBitmaps.fullOptions);
		digitTiles[9] = GameBitmaps.decodeDrawable(context, R.drawable.sand_digit9, GameBitmaps.fullOptions);
		
		// Slot i holds the i-th letter counting a as 0, so a is 0, q is 16 and z is 25; reordering
		// these lines would pair a slot with another letter's image.
		letterTiles[ 0] = GameBitmaps.loadDrawable(context, R.drawable.sand_a);
		letterTiles[ 1] = GameBitmaps.loadDrawable(context, R.drawable.sand_b);
		letterTiles[ 2] = GameBitmaps.loadDrawable(context, R.drawable.sand_c);
		letterTiles[ 3] = GameBitmaps.loadDrawable(context, R.drawable.sand_d);
		letterTiles[ 4] = GameBitmaps.loadDrawable(context, R.drawable.sand_e);
		letterTiles[ 5] = GameBitmaps.loadDrawable(context, R.drawable.sand_f);
		letterTiles[ 6] = GameBitmaps.loadDrawable(context, R.drawable.sand_g);
		letterTiles[ 7] = GameBitmaps.loadDrawable(context, R.drawable.sand_h);
		letterTiles[ 8] = GameBitmaps.loadDrawable(context, R.drawable.sand_i);
		letterTiles[ 9] = GameBitmaps.loadDrawable(context, R.drawable.sand_j);
		letterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.sand_k);
		letterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.sand_l);
		letterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.sand_m);
		letterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.sand_n);
		letterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.sand_o);
		letterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.sand_p);
		letterTiles[16] = GameBitmaps.loadDrawable(context, R.drawable.sand_q);
		letterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.sand_r);
		letterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.sand_s);
		letterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.sand_t);
		letterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.sand_u);
		letterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.sand_v);
		letterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.sand_w);
		letterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.sand_x);
		letterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.sand_y);
		letterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.sand_z);
		
		// Filled in the same alphabetical order as letterTiles, so one index finds both the plain
		// and the selected image of a letter; for example, slot 4 holds e in each array.
		selectedLetterTiles[ 0] = GameBitmaps.loadDrawable(context, R.drawable.sand_a_selected);
		selectedLetterTiles[ 1] = GameBitmaps.loadDrawable(context, R.drawable.sand_b_selected);
		selectedLetterTiles[ 2] = GameBitmaps.loadDrawable(context, R.drawable.sand_c_selected);
		selectedLetterTiles[ 3] = GameBitmaps.loadDrawable(context, R.drawable.sand_d_selected);
		selectedLetterTiles[ 4] = GameBitmaps.loadDrawable(context, R.drawable.sand_e_selected);
		selectedLetterTiles[ 5] = GameBitmaps.loadDrawable(context, R.drawable.sand_f_selected);
		selectedLetterTiles[ 6] = GameBitmaps.loadDrawable(context, R.drawable.sand_g_selected);
		selectedLetterTiles[ 7] = GameBitmaps.loadDrawable(context, R.drawable.sand_h_selected);
		selectedLetterTiles[ 8] = GameBitmaps.loadDrawable(context, R.drawable.sand_i_selected);
		selectedLetterTiles[ 9] = GameBitmaps.loadDrawable(context, R.drawable.sand_j_selected);
		selectedLetterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.sand_k_selected);
		selectedLetterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.sand_l_selected);
		selectedLetterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.sand_m_selected);
		selectedLetterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.sand_n_selected);
		selectedLetterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.sand_o_selected);
		selectedLetterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.sand_p_selected);
		selectedLetterTiles[16] = GameBitmaps.loadDrawable(context, R.drawable.sand_q_selected);
		selectedLetterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.sand_r_selected);
		selectedLetterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.sand_s_selected);
		selectedLetterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.sand_t_selected);
		selectedLetterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.sand_u_selected);
		selectedLetterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.sand_v_selected);
		selectedLetterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.sand_w_selected);
		selectedLetterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.sand_x_selected);
		selectedLetterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.sand_y_selected);
		selectedLetterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.sand_z_selected);
		
		// The Qu combination gets its own plain and selected images, kept apart from slot 16,
		// which holds the lone q.
		quTile = GameBitmaps.loadDrawable(context, R.drawable.sand_qu);
		selectedQuTile = GameBitmaps.loadDrawable(context, R.drawable.sand_qu_selected);
		
		// The background and the four control-bar variants (none, left, middle and right) are
		// decoded with smallOptions, all of them here rather than on demand.
		background = GameBitmaps.decodeDrawable(context, R.drawable.sand_background, GameBitmaps.smallOptions);
		controlBarNone = GameBitmaps.decodeDrawable(context, R.drawable.sand_control_bar_none, GameBitmaps.smallOptions);
		controlBarLeft = GameBitmaps.decodeDrawable(context, R.drawable.sand_control_bar_left, GameBitmaps.smallOptions);
		controlBarMiddle = GameBitmaps.decodeDrawable(context, R.drawable.sand_control_bar_middle, GameBitmaps.smallOptions);
		controlBarRight = GameBitmaps.decodeDrawable(context, R.drawable.sand_control_bar_right, GameBitmaps.smallOptions);
	}

	/**
	 * Returns the platform default bold face, so this theme loads no font asset of its own.
	 */
	@Override
	public Typeface getTypeface() {
		return Typeface.DEFAULT_BOLD;
	}

	/**
	 * Queues SoundManager's sand-specific tock; Wood queues the plain tock, so this override is
	 * where the two themes differ in sound.
	 */
	@Override
	public void onTileLanded() {
		SoundManager.queueSandTock();
	}
}
