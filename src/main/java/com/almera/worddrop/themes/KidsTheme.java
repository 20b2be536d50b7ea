/*
 * Supplies the Kids look to the game by overriding BaseTheme. getName and getTypeface return fixed
 * values, and onTileLanded reacts to a tile landing with a sound. load is the only method here
 * that writes state: it fills the inherited tile, score bar, background and control bar fields
 * from kids_ drawables. Each group goes through either GameBitmaps.loadDrawable or
 * GameBitmaps.decodeDrawable with a set options object. Nothing in this class sets those fields
 * before load has run, so images are only there after load.
 */
package com.almera.worddrop.themes;

import android.content.Context;
import android.graphics.Typeface;

import com.almera.worddrop.R;
import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.SoundManager;
import com.almera.worddrop.game.ScreenLayout;

/**
 * Kids theme: draws every tile, score bar, background and control bar image from the kids_
 * resources, uses the default bold typeface, and queues the marble tock sound when a tile lands.
 */
public class KidsTheme extends BaseTheme
{

	/**
	 * Returns a fixed label that reads no loaded image, so it gives the same answer whether or not
	 * load has run.
	 */
	@Override
	public String getName()
	{
		return "Kids";
	}


	@Override
	public void load(Context context)
	{
		// The score bar goes through loadDrawable, while the digit tiles below go through
		// decodeDrawable with fullOptions; keep each group on its own loader when artwork is
		// swapped.
		scoreBar = GameBitmaps.loadDrawable(context, R.drawable.kids_score_bar);
		// The pro score bar is read only when ScreenLayout.tallScreen is true at the moment load
		// runs. On other screens load leaves scoreBarPro exactly as it was, so it then holds
		// whatever the field already had, not a kids_ image.
		if (ScreenLayout.tallScreen)
		{
			scoreBarPro = GameBitmaps.loadDrawable(context, R.drawable.kids_score_bar_pro);
		}

		//digit tiles
		digitTiles[0] = GameBitmaps.decodeDrawable(context, R.drawable.kids_digit0,GameBitmaps.fullOptions);
		// digitTiles is indexed by digit value: slot 0 gets kids_digit0 and slot 9 gets
		// kids_digit9, so the image for digit d sits at digitTiles[d].
		digitTiles[1] = GameBitmaps.decodeDrawable(context, R.drawable.kids_digit1,GameBitmaps.fullOptions);
		digitTiles[2] = GameBitmaps.decodeDrawable(context, R.drawable.kids_digit2,GameBitmaps.fullOptions);
		digitTiles[3] = GameBitmaps.decodeDrawable(context, R.drawable.kids_digit3,GameBitmaps.fullOptions);
		digitTiles[4] = GameBitmaps.decodeDrawable(context, R.drawable.kids_digit4,GameBitmaps.fullOptions);
		digitTiles[5] = GameBitmaps.decodeDrawable(context, R.drawable.kids_digit5,GameBitmaps.fullOptions);
		digitTiles[6] = GameBitmaps.decodeDrawable(context, R.drawable.kids_digit6,GameBitmaps.fullOptions);
		digitTiles[7] = GameBitmaps.decodeDrawable(context, R.drawable.kids_digit7,GameBitmaps.fullOptions);
		digitTiles[8] = GameBitmaps.decodeDrawable(context, R.drawable.kids_digit8,GameBitmaps.fullOptions);
		digitTiles[9] = GameBitmaps.decodeDrawable(context, R.drawable.kids_digit9,GameBitmaps.fullOptions);

		//letter tiles
		letterTiles[0] = GameBitmaps.loadDrawable(context, R.drawable.kids_a);
		// letterTiles follows alphabet order, from index 0 for a to index 25 for z; for example,
		// letterTiles[16] gets kids_q, the seventeenth letter. Swapping two right-hand resources
		// puts an image on the wrong letter with no error raised.
		letterTiles[1] = GameBitmaps.loadDrawable(context, R.drawable.kids_b);
		letterTiles[2] = GameBitmaps.loadDrawable(context, R.drawable.kids_c);
		letterTiles[3] = GameBitmaps.loadDrawable(context, R.drawable.kids_d);
		letterTiles[4] = GameBitmaps.loadDrawable(context, R.drawable.kids_e);
		letterTiles[5] = GameBitmaps.loadDrawable(context, R.drawable.kids_f);
		letterTiles[6] = GameBitmaps.loadDrawable(context, R.drawable.kids_g);
		letterTiles[7] = GameBitmaps.loadDrawable(context, R.drawable.kids_h);
		letterTiles[8] = GameBitmaps.loadDrawable(context, R.drawable.kids_i);
		letterTiles[9] = GameBitmaps.loadDrawable(context, R.drawable.kids_j);
		letterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.kids_k);
		letterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.kids_l);
		letterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.kids_m);
		letterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.kids_n);
		letterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.kids_o);
		letterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.kids_p);
		// Slot 16 keeps the single-letter q image; the combined qu tile is held apart in quTile
		// further down.
		letterTiles[16] =  GameBitmaps.loadDrawable(context, R.drawable.kids_q);
		letterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.kids_r);
		letterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.kids_s);
		letterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.kids_t);
		letterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.kids_u);
		letterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.kids_v);
		letterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.kids_w);
		letterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.kids_x);
		letterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.kids_y);
		letterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.kids_z);
		
		//selected letter tiles
		selectedLetterTiles[0] = GameBitmaps.loadDrawable(context, R.drawable.kids_a_selected);
		// selectedLetterTiles mirrors letterTiles slot for slot, so selectedLetterTiles[i] is the
		// selected form of the letter in letterTiles[i]; both arrays must keep the same a-to-z
		// order.
		selectedLetterTiles[1] = GameBitmaps.loadDrawable(context, R.drawable.kids_b_selected);
		selectedLetterTiles[2] = GameBitmaps.loadDrawable(context, R.drawable.kids_c_selected);
		selectedLetterTiles[3] = GameBitmaps.loadDrawable(context, R.drawable.kids_d_selected);
		selectedLetterTiles[4] = GameBitmaps.loadDrawable(context, R.drawable.kids_e_selected);
		selectedLetterTiles[5] = GameBitmaps.loadDrawable(context, R.drawable.kids_f_selected);
		selectedLetterTiles[6] = GameBitmaps.loadDrawable(context, R.drawable.kids_g_selected);
		selectedLetterTiles[7] = GameBitmaps.loadDrawable(context, R.drawable.kids_h_selected);
		selectedLetterTiles[8] = GameBitmaps.loadDrawable(context, R.drawable.kids_i_selected);
		selectedLetterTiles[9] = GameBitmaps.loadDrawable(context, R.drawable.kids_j_selected);
		selectedLetterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.kids_k_selected);
		selectedLetterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.kids_l_selected);
		selectedLetterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.kids_m_selected);
		selectedLetterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.kids_n_selected);
		selectedLetterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.kids_o_selected);
		selectedLetterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.kids_p_selected);
		selectedLetterTiles[16] = GameBitmaps.loadDrawable(context, R.drawable.kids_q_selected);
		selectedLetterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.kids_r_selected);
		selectedLetterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.kids_s_selected);
		selectedLetterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.kids_t_selected);
		selectedLetterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.kids_u_selected);
		selectedLetterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.kids_v_selected);
		selectedLetterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.kids_w_selected);
		selectedLetterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.kids_x_selected);
		selectedLetterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.kids_y_selected);
		// Index 25 is the last slot that load writes in either letter array, so 26 letters are
		// filled in each.
		selectedLetterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.kids_z_selected);
		
		//qu tiles
		quTile= GameBitmaps.loadDrawable(context, R.drawable.kids_qu);
		// The qu artwork goes into quTile and its selected form into selectedQuTile; the
		// two make one tile, so change them together.
		selectedQuTile = GameBitmaps.loadDrawable(context, R.drawable.kids_qu_selected);
		
		//background
		background = GameBitmaps.decodeDrawable(context, R.drawable.kids_background,GameBitmaps.smallOptions);
		
		//other controls
		controlBarNone= GameBitmaps.decodeDrawable(context, R.drawable.kids_control_bar_none,GameBitmaps.smallOptions);
		// The four control bar images are decoded with smallOptions, the same options as the
		// background, not the fullOptions used for the digits.
		controlBarLeft= GameBitmaps.decodeDrawable(context, R.drawable.kids_control_bar_left,GameBitmaps.smallOptions);
		controlBarMiddle= GameBitmaps.decodeDrawable(context, R.drawable.kids_control_bar_middle,GameBitmaps.smallOptions);
		controlBarRight= GameBitmaps.decodeDrawable(context, R.drawable.kids_control_bar_right,GameBitmaps.smallOptions);
	}


	/**
	 * Returns the platform's default bold typeface, so no font resource is read and the result
	 * does not depend on load.
	 */
	@Override
	public Typeface getTypeface()
	{
		return Typeface.DEFAULT_BOLD;
	}

	/**
	 * Runs on each landing and only queues a sound through SoundManager; nothing is played or
	 * waited for here.
	 */
	@Override
	public void onTileLanded()
	{
		// This is the same marble tock that MarbleTheme queues, so Kids and Marble sound alike
		// when a tile lands.
		SoundManager.queueMarbleTock();
	}
	
}
