/*
 * Supplies the Marble look by overriding BaseTheme. load fills the inherited tile, score bar,
 * background and control bar fields from marble_ drawables, and getName and getTypeface return
 * fixed values. onTileLanded queues a sound each time a tile lands. The score bars, letters and qu
 * tiles go through GameBitmaps.loadDrawable. The digits go through decodeDrawable with
 * fullOptions, and the background and control bars go through decodeDrawable with smallOptions.
 * None of these fields is set by this class before load runs.
 */
package com.almera.worddrop.themes;

import android.content.Context;
import android.graphics.Typeface;

import com.almera.worddrop.R;
import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.SoundManager;
import com.almera.worddrop.game.ScreenLayout;

/**
 * Marble theme: images come from the marble_ resources, text uses the default bold face, and the
 * marble tock is queued when a tile lands.
 */
public class MarbleTheme extends BaseTheme
{

	/**
	 * Returns a fixed label that reads no image, so it is valid before load.
	 */
	@Override
	public String getName()
	{
		return "Marble";
	}


	@Override
	public void load(Context context)
	{
		// The score bar is read with loadDrawable, the same loader this theme uses for letters and
		// qu tiles.
		scoreBar = GameBitmaps.loadDrawable(context, R.drawable.marble_score_bar);
		
		// The pro score bar is loaded only when ScreenLayout.tallScreen is true at the time load
		// runs; otherwise scoreBarPro keeps whatever value it held before.
		if (ScreenLayout.tallScreen)
		{
			scoreBarPro = GameBitmaps.loadDrawable(context, R.drawable.marble_score_bar_pro);
		}
		
		//digit tiles
		digitTiles[0] = GameBitmaps.decodeDrawable(context, R.drawable.marble_digit0,GameBitmaps.fullOptions);
		// Digits fill slots 0 to 9 by value, so digitTiles[7] gets marble_digit7; unlike the
		// letters, each digit goes through decodeDrawable with fullOptions.
		digitTiles[1] = GameBitmaps.decodeDrawable(context, R.drawable.marble_digit1,GameBitmaps.fullOptions);
		digitTiles[2] = GameBitmaps.decodeDrawable(context, R.drawable.marble_digit2,GameBitmaps.fullOptions);
		digitTiles[3] = GameBitmaps.decodeDrawable(context, R.drawable.marble_digit3,GameBitmaps.fullOptions);
		digitTiles[4] = GameBitmaps.decodeDrawable(context, R.drawable.marble_digit4,GameBitmaps.fullOptions);
		digitTiles[5] = GameBitmaps.decodeDrawable(context, R.drawable.marble_digit5,GameBitmaps.fullOptions);
		digitTiles[6] = GameBitmaps.decodeDrawable(context, R.drawable.marble_digit6,GameBitmaps.fullOptions);
		digitTiles[7] = GameBitmaps.decodeDrawable(context, R.drawable.marble_digit7,GameBitmaps.fullOptions);
		digitTiles[8] = GameBitmaps.decodeDrawable(context, R.drawable.marble_digit8,GameBitmaps.fullOptions);
		digitTiles[9] = GameBitmaps.decodeDrawable(context, R.drawable.marble_digit9,GameBitmaps.fullOptions);

		//letter tiles
		letterTiles[0] = GameBitmaps.loadDrawable(context, R.drawable.marble_a);
		// letterTiles runs in alphabet order, from index 0 for a to index 25 for z; for example,
		// letterTiles[2] gets marble_c.
		letterTiles[1] = GameBitmaps.loadDrawable(context, R.drawable.marble_b);
		letterTiles[2] = GameBitmaps.loadDrawable(context, R.drawable.marble_c);
		letterTiles[3] = GameBitmaps.loadDrawable(context, R.drawable.marble_d);
		letterTiles[4] = GameBitmaps.loadDrawable(context, R.drawable.marble_e);
		letterTiles[5] = GameBitmaps.loadDrawable(context, R.drawable.marble_f);
		letterTiles[6] = GameBitmaps.loadDrawable(context, R.drawable.marble_g);
		letterTiles[7] = GameBitmaps.loadDrawable(context, R.drawable.marble_h);
		letterTiles[8] = GameBitmaps.loadDrawable(context, R.drawable.marble_i);
		letterTiles[9] = GameBitmaps.loadDrawable(context, R.drawable.marble_j);
		letterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.marble_k);
		letterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.marble_l);
		letterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.marble_m);
		letterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.marble_n);
		letterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.marble_o);
		letterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.marble_p);
		// Slot 16 holds the plain q; the combined qu image is loaded into quTile further down.
		letterTiles[16] =  GameBitmaps.loadDrawable(context, R.drawable.marble_q);
		letterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.marble_r);
		letterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.marble_s);
		letterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.marble_t);
		letterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.marble_u);
		letterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.marble_v);
		letterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.marble_w);
		letterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.marble_x);
		letterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.marble_y);
		letterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.marble_z);
		
		//selected letter tiles
		selectedLetterTiles[0] = GameBitmaps.loadDrawable(context, R.drawable.marble_a_selected);
		// selectedLetterTiles keeps the same a-to-z indexing, so selectedLetterTiles[i] is the
		// selected form of letterTiles[i]; both arrays have to change together.
		selectedLetterTiles[1] = GameBitmaps.loadDrawable(context, R.drawable.marble_b_selected);
		selectedLetterTiles[2] = GameBitmaps.loadDrawable(context, R.drawable.marble_c_selected);
		selectedLetterTiles[3] = GameBitmaps.loadDrawable(context, R.drawable.marble_d_selected);
		selectedLetterTiles[4] = GameBitmaps.loadDrawable(context, R.drawable.marble_e_selected);
		selectedLetterTiles[5] = GameBitmaps.loadDrawable(context, R.drawable.marble_f_selected);
		selectedLetterTiles[6] = GameBitmaps.loadDrawable(context, R.drawable.marble_g_selected);
		selectedLetterTiles[7] = GameBitmaps.loadDrawable(context, R.drawable.marble_h_selected);
		selectedLetterTiles[8] = GameBitmaps.loadDrawable(context, R.drawable.marble_i_selected);
		selectedLetterTiles[9] = GameBitmaps.loadDrawable(context, R.drawable.marble_j_selected);
		selectedLetterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.marble_k_selected);
		selectedLetterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.marble_l_selected);
		selectedLetterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.marble_m_selected);
		selectedLetterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.marble_n_selected);
		selectedLetterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.marble_o_selected);
		selectedLetterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.marble_p_selected);
		selectedLetterTiles[16] = GameBitmaps.loadDrawable(context, R.drawable.marble_q_selected);
		selectedLetterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.marble_r_selected);
		selectedLetterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.marble_s_selected);
		selectedLetterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.marble_t_selected);
		selectedLetterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.marble_u_selected);
		selectedLetterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.marble_v_selected);
		selectedLetterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.marble_w_selected);
		selectedLetterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.marble_x_selected);
		selectedLetterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.marble_y_selected);
		// Index 25 is the final letter slot written, for 26 letters in each array.
		selectedLetterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.marble_z_selected);
		
		//qu tiles
		quTile= GameBitmaps.loadDrawable(context, R.drawable.marble_qu);
		// quTile holds the qu tile image and selectedQuTile its selected form; the pair
		// is set together here.
		selectedQuTile = GameBitmaps.loadDrawable(context, R.drawable.marble_qu_selected);
		
		//background
		background = GameBitmaps.decodeDrawable(context, R.drawable.marble_background,GameBitmaps.smallOptions);
		
		//other controls
		controlBarNone= GameBitmaps.decodeDrawable(context, R.drawable.marble_control_bar_none,GameBitmaps.smallOptions);
		// The control bars share smallOptions with the background, not the fullOptions used for
		// the digits.
		controlBarLeft= GameBitmaps.decodeDrawable(context, R.drawable.marble_control_bar_left,GameBitmaps.smallOptions);
		controlBarMiddle= GameBitmaps.decodeDrawable(context, R.drawable.marble_control_bar_middle,GameBitmaps.smallOptions);
		controlBarRight= GameBitmaps.decodeDrawable(context, R.drawable.marble_control_bar_right,GameBitmaps.smallOptions);
	}


	/**
	 * Returns the platform's default bold typeface, which needs no loaded resource.
	 */
	@Override
	public Typeface getTypeface()
	{
		return Typeface.DEFAULT_BOLD;
	}

	/**
	 * Runs on each landing and only queues a sound through SoundManager, without waiting for it to
	 * play.
	 */
	@Override
	public void onTileLanded()
	{
		// This is the same call KidsTheme makes, so the two themes share one landing sound.
		SoundManager.queueMarbleTock();
	}
	
}
