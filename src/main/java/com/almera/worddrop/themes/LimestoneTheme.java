/*
 * Supplies the Limestone look by overriding BaseTheme. load reads limestone_ drawables into the
 * inherited image fields, and getName and getTypeface return fixed values. hasFullFooterButtons
 * answers true, and onTileLanded queues a sound. Unlike Kids, Marble and Rainbow, load sends both
 * score bars and all digit, letter and qu tiles through GameBitmaps.decodeDrawable with
 * fullOptions, and the four control bars through loadDrawable with no options. The fields hold
 * nothing from this theme until load has run.
 */
package com.almera.worddrop.themes;

import android.content.Context;
import android.graphics.Typeface;

import com.almera.worddrop.R;
import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.SoundManager;
import com.almera.worddrop.game.ScreenLayout;

/**
 * Limestone theme: images come from the limestone_ resources, it has full footer buttons,
 * and it queues the sand tock sound when a tile lands.
 */
public class LimestoneTheme extends BaseTheme
{

	/**
	 * Returns a constant label that does not depend on any loaded image.
	 */
	@Override
	public String getName()
	{
		return "Limestone";
	}


	/**
	 * Overrides BaseTheme so that this theme reports full footer buttons. Kids, Marble and Rainbow
	 * do not override this method, so they keep BaseTheme's answer.
	 */
	@Override
	public boolean hasFullFooterButtons()
	{
		// The answer is fixed and does not depend on screen size or on whether load has run.
		return true;
	}

	@Override
	public void load(Context context)
	{
		// Here even the score bar is decoded with fullOptions, whereas Kids, Marble and Rainbow
		// read theirs with loadDrawable.
		scoreBar = GameBitmaps.decodeDrawable(context, R.drawable.limestone_score_bar,GameBitmaps.fullOptions);
		
		// scoreBarPro is assigned only when ScreenLayout.tallScreen is true during load; otherwise
		// load leaves the field with the value it already had.
		if (ScreenLayout.tallScreen)
		{
			scoreBarPro = GameBitmaps.decodeDrawable(context, R.drawable.limestone_score_bar_pro,GameBitmaps.fullOptions);
		}
		
		//digit tiles
		digitTiles[0] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_digit0,GameBitmaps.fullOptions);
		// Each digit image sits at the index equal to its digit, from 0 to 9, so digitTiles[d]
		// holds limestone_digit followed by d.
		digitTiles[1] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_digit1,GameBitmaps.fullOptions);
		digitTiles[2] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_digit2,GameBitmaps.fullOptions);
		digitTiles[3] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_digit3,GameBitmaps.fullOptions);
		digitTiles[4] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_digit4,GameBitmaps.fullOptions);
		digitTiles[5] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_digit5,GameBitmaps.fullOptions);
		digitTiles[6] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_digit6,GameBitmaps.fullOptions);
		digitTiles[7] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_digit7,GameBitmaps.fullOptions);
		digitTiles[8] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_digit8,GameBitmaps.fullOptions);
		digitTiles[9] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_digit9,GameBitmaps.fullOptions);
		
		//letter tiles
		letterTiles[0] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_a,GameBitmaps.fullOptions);
		// letterTiles runs a to z over indices 0 to 25; for example, letterTiles[4] gets
		// limestone_e. Every letter goes through decodeDrawable with fullOptions, as the digits
		// do.
		letterTiles[1] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_b,GameBitmaps.fullOptions);
		letterTiles[2] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_c,GameBitmaps.fullOptions);
		letterTiles[3] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_d,GameBitmaps.fullOptions);
		letterTiles[4] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_e,GameBitmaps.fullOptions);
		letterTiles[5] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_f,GameBitmaps.fullOptions);
		letterTiles[6] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_g,GameBitmaps.fullOptions);
		letterTiles[7] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_h,GameBitmaps.fullOptions);
		letterTiles[8] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_i,GameBitmaps.fullOptions);
		letterTiles[9] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_j,GameBitmaps.fullOptions);
		letterTiles[10] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_k,GameBitmaps.fullOptions);
		letterTiles[11] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_l,GameBitmaps.fullOptions);
		letterTiles[12] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_m,GameBitmaps.fullOptions);
		letterTiles[13] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_n,GameBitmaps.fullOptions);
		letterTiles[14] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_o,GameBitmaps.fullOptions);
		letterTiles[15] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_p,GameBitmaps.fullOptions);
		// Slot 16 is the single-letter q; the combined qu image is loaded into quTile below rather
		// than into this array.
		letterTiles[16] =  GameBitmaps.decodeDrawable(context, R.drawable.limestone_q,GameBitmaps.fullOptions);
		letterTiles[17] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_r,GameBitmaps.fullOptions);
		letterTiles[18] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_s,GameBitmaps.fullOptions);
		letterTiles[19] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_t,GameBitmaps.fullOptions);
		letterTiles[20] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_u,GameBitmaps.fullOptions);
		letterTiles[21] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_v,GameBitmaps.fullOptions);
		letterTiles[22] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_w,GameBitmaps.fullOptions);
		letterTiles[23] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_x,GameBitmaps.fullOptions);
		letterTiles[24] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_y,GameBitmaps.fullOptions);
		letterTiles[25] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_z,GameBitmaps.fullOptions);
		
		//selected letter tiles
		selectedLetterTiles[0] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_a_selected,GameBitmaps.fullOptions);
		// selectedLetterTiles uses the same a-to-z indexing as letterTiles, so
		// selectedLetterTiles[i] must be the selected counterpart of letterTiles[i]; moving one
		// line without its partner pairs the wrong images.
		selectedLetterTiles[1] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_b_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[2] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_c_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[3] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_d_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[4] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_e_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[5] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_f_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[6] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_g_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[7] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_h_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[8] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_i_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[9] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_j_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[10] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_k_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[11] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_l_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[12] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_m_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[13] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_n_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[14] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_o_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[15] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_p_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[16] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_q_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[17] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_r_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[18] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_s_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[19] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_t_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[20] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_u_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[21] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_v_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[22] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_w_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[23] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_x_selected,GameBitmaps.fullOptions);
		selectedLetterTiles[24] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_y_selected,GameBitmaps.fullOptions);
		// This fills index 25, the last of the 26 letter slots; load writes no slot past it.
		selectedLetterTiles[25] = GameBitmaps.decodeDrawable(context, R.drawable.limestone_z_selected,GameBitmaps.fullOptions);
		
		//qu tiles
		quTile= GameBitmaps.decodeDrawable(context, R.drawable.limestone_qu,GameBitmaps.fullOptions);
		// The qu artwork is stored in quTile and its selected form in selectedQuTile;
		// keep both assignments together so the pair stays consistent.
		selectedQuTile = GameBitmaps.decodeDrawable(context, R.drawable.limestone_qu_selected,GameBitmaps.fullOptions);
		
		//background
		background = GameBitmaps.decodeDrawable(context, R.drawable.limestone_background,GameBitmaps.smallOptions);
		
		//other controls
		controlBarNone= GameBitmaps.loadDrawable(context, R.drawable.limestone_control_bar_none);
		// The control bars here go through loadDrawable with no options, while the background just
		// above uses decodeDrawable with smallOptions. Kids, Marble and Rainbow instead decode
		// their control bars with smallOptions.
		controlBarLeft= GameBitmaps.loadDrawable(context, R.drawable.limestone_control_bar_left);
		controlBarMiddle= GameBitmaps.loadDrawable(context, R.drawable.limestone_control_bar_middle);
		controlBarRight= GameBitmaps.loadDrawable(context, R.drawable.limestone_control_bar_right);
	}


	/**
	 * Returns the platform's default bold typeface, the same face Kids, Marble and Rainbow return,
	 * so text looks alike across these themes.
	 */
	@Override
	public Typeface getTypeface()
	{
		return Typeface.DEFAULT_BOLD;
	}

	/**
	 * Runs on each landing and only queues a sound; nothing here waits for it to play.
	 */
	@Override
	public void onTileLanded()
	{
		// Limestone queues the sand tock, while Kids and Marble queue the marble tock and Rainbow
		// queues nothing.
		SoundManager.queueSandTock();
	}
	
}
