/*
 * Supplies the look whose resources carry the rainbow_ prefix by overriding BaseTheme. load fills
 * the inherited image fields, and getName and getTypeface return fixed values. load reads the
 * score bars, letters and qu tiles with GameBitmaps.loadDrawable. It decodes the digits with
 * fullOptions, and the background and control bars with smallOptions, which is the same split as
 * Kids and Marble. No image field is set by this class until load runs. onTileLanded has an empty
 * body, so landing does nothing here.
 */
package com.almera.worddrop.themes;

import android.content.Context;
import android.graphics.Typeface;

import com.almera.worddrop.R;
import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.game.ScreenLayout;

/**
 * Theme whose resources use the rainbow_ prefix but whose name is "Toy Box"; searching by one will
 * not find the other. A landing tile queues no sound.
 */
public class RainbowTheme extends BaseTheme
{

	/**
	 * The returned label is the only place this class uses that name; its resources and class name
	 * use rainbow instead.
	 */
	@Override
	public String getName()
	{
		// The value is fixed and needs no loaded image, so it can be read before load.
		return "Toy Box";
	}


	@Override
	public void load(Context context)
	{
		// The score bar goes through loadDrawable, matching the letter and qu tiles rather than
		// the decoded digits.
		scoreBar = GameBitmaps.loadDrawable(context, R.drawable.rainbow_score_bar);
		
		// scoreBarPro is set only when ScreenLayout.tallScreen is true at the moment load runs; on
		// other screens load does not touch it, and it keeps its prior value.
		if (ScreenLayout.tallScreen)
		{
			scoreBarPro = GameBitmaps.loadDrawable(context, R.drawable.rainbow_score_bar_pro);
		}
		
		//digit tiles
		digitTiles[0] = GameBitmaps.decodeDrawable(context, R.drawable.rainbow_digit0,GameBitmaps.fullOptions);
		// Slots 0 to 9 hold the digit of the same value, so digitTiles[3] gets rainbow_digit3.
		// Each digit is decoded with fullOptions.
		digitTiles[1] = GameBitmaps.decodeDrawable(context, R.drawable.rainbow_digit1,GameBitmaps.fullOptions);
		digitTiles[2] = GameBitmaps.decodeDrawable(context, R.drawable.rainbow_digit2,GameBitmaps.fullOptions);
		digitTiles[3] = GameBitmaps.decodeDrawable(context, R.drawable.rainbow_digit3,GameBitmaps.fullOptions);
		digitTiles[4] = GameBitmaps.decodeDrawable(context, R.drawable.rainbow_digit4,GameBitmaps.fullOptions);
		digitTiles[5] = GameBitmaps.decodeDrawable(context, R.drawable.rainbow_digit5,GameBitmaps.fullOptions);
		digitTiles[6] = GameBitmaps.decodeDrawable(context, R.drawable.rainbow_digit6,GameBitmaps.fullOptions);
		digitTiles[7] = GameBitmaps.decodeDrawable(context, R.drawable.rainbow_digit7,GameBitmaps.fullOptions);
		digitTiles[8] = GameBitmaps.decodeDrawable(context, R.drawable.rainbow_digit8,GameBitmaps.fullOptions);
		digitTiles[9] = GameBitmaps.decodeDrawable(context, R.drawable.rainbow_digit9,GameBitmaps.fullOptions);

		//letter tiles
		letterTiles[0] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_a);
		// letterTiles goes in alphabet order, from index 0 for a to index 25 for z; for example,
		// letterTiles[22] gets rainbow_w. Changing a resource name on one line misplaces only that
		// letter's image.
		letterTiles[1] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_b);
		letterTiles[2] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_c);
		letterTiles[3] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_d);
		letterTiles[4] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_e);
		letterTiles[5] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_f);
		letterTiles[6] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_g);
		letterTiles[7] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_h);
		letterTiles[8] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_i);
		letterTiles[9] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_j);
		letterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_k);
		letterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_l);
		letterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_m);
		letterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_n);
		letterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_o);
		letterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_p);
		// Slot 16 is the lone q; the qu pair is loaded into quTile and selectedQuTile below.
		letterTiles[16] =  GameBitmaps.loadDrawable(context, R.drawable.rainbow_q);
		letterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_r);
		letterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_s);
		letterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_t);
		letterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_u);
		letterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_v);
		letterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_w);
		letterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_x);
		letterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_y);
		letterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_z);
		
		//selected letter tiles
		selectedLetterTiles[0] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_a_selected);
		// selectedLetterTiles uses the same index order as letterTiles, so selectedLetterTiles[i]
		// is the selected form of letterTiles[i]; keep the two arrays in step.
		selectedLetterTiles[1] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_b_selected);
		selectedLetterTiles[2] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_c_selected);
		selectedLetterTiles[3] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_d_selected);
		selectedLetterTiles[4] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_e_selected);
		selectedLetterTiles[5] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_f_selected);
		selectedLetterTiles[6] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_g_selected);
		selectedLetterTiles[7] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_h_selected);
		selectedLetterTiles[8] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_i_selected);
		selectedLetterTiles[9] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_j_selected);
		selectedLetterTiles[10] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_k_selected);
		selectedLetterTiles[11] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_l_selected);
		selectedLetterTiles[12] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_m_selected);
		selectedLetterTiles[13] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_n_selected);
		selectedLetterTiles[14] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_o_selected);
		selectedLetterTiles[15] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_p_selected);
		selectedLetterTiles[16] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_q_selected);
		selectedLetterTiles[17] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_r_selected);
		selectedLetterTiles[18] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_s_selected);
		selectedLetterTiles[19] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_t_selected);
		selectedLetterTiles[20] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_u_selected);
		selectedLetterTiles[21] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_v_selected);
		selectedLetterTiles[22] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_w_selected);
		selectedLetterTiles[23] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_x_selected);
		selectedLetterTiles[24] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_y_selected);
		// The last of 26 selected slots, index 25, is written here, and nothing past it.
		selectedLetterTiles[25] = GameBitmaps.loadDrawable(context, R.drawable.rainbow_z_selected);
		
		//qu tiles
		quTile= GameBitmaps.loadDrawable(context, R.drawable.rainbow_qu);
		// quTile receives the qu tile image and selectedQuTile its selected form; change
		// the two together.
		selectedQuTile = GameBitmaps.loadDrawable(context, R.drawable.rainbow_qu_selected);
		
		//background
		background = GameBitmaps.decodeDrawable(context, R.drawable.rainbow_background,GameBitmaps.smallOptions);
		
		//other controls
		controlBarNone= GameBitmaps.decodeDrawable(context, R.drawable.rainbow_control_bar_none,GameBitmaps.smallOptions);
		// Like the background, the control bars are decoded with smallOptions, not with the
		// fullOptions used for the digits.
		controlBarLeft= GameBitmaps.decodeDrawable(context, R.drawable.rainbow_control_bar_left,GameBitmaps.smallOptions);
		controlBarMiddle= GameBitmaps.decodeDrawable(context, R.drawable.rainbow_control_bar_middle,GameBitmaps.smallOptions);
		controlBarRight= GameBitmaps.decodeDrawable(context, R.drawable.rainbow_control_bar_right,GameBitmaps.smallOptions);
	}


	/**
	 * Returns the platform's default bold typeface, as Kids, Limestone and Marble do.
	 */
	@Override
	public Typeface getTypeface()
	{
		return Typeface.DEFAULT_BOLD;
	}

	/**
	 * A landing tile queues no sound in this theme, whereas Kids, Limestone and Marble each queue a
	 * tock.
	 */
	@Override
	public void onTileLanded()
	{
	}

}
