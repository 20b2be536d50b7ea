/*
 * Loads every image the game draws into static fields, so other classes can read them without a
 * Context. load must run before any field or getDigit is used, because every field starts null
 * until then. The ten digit images sit in an array indexed by value, and getDigit reaches it
 * either by int or by character.
 */
package com.almera.worddrop;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Repository class for Drawables.
 */
public class GameGraphics {
    
    public static Drawable[] digits;
    public static Drawable arrow;
    public static Drawable gameMode;
    public static Drawable settings;
    public static Drawable play;
    public static Drawable shuffle;
    public static Drawable discard;
    public static Drawable enter;
    public static Drawable viewHiscores;
    public static Drawable yourWords;
    public static Drawable back;
    public static Drawable speaker;
    public static Drawable speakerMute;
    public static Drawable pause;
    public static Drawable timeBar;
    public static Drawable star;
    public static Drawable wisp;
    public static Drawable frameX2;
    public static Drawable frameX3;
    public static Drawable frameX4;
    public static Drawable frameX5;
    public static Drawable newHiscoreInitialsOverlay;
    public static Drawable metalCrate;
    public static Drawable scoreOverflow;
    
    /**
     * Each call reassigns every field from the given Context's resources, so calling it again
     * replaces the whole set.
     */
    public static void load(Context context) {
        // Slot i must hold the image for digit i, because both getDigit overloads index the array
        // directly by value.
        digits = new Drawable[10];
        digits[0] = context.getResources().getDrawable(R.drawable.digit0);
        digits[1] = context.getResources().getDrawable(R.drawable.digit1);
        digits[2] = context.getResources().getDrawable(R.drawable.digit2);
        digits[3] = context.getResources().getDrawable(R.drawable.digit3);
        digits[4] = context.getResources().getDrawable(R.drawable.digit4);
        digits[5] = context.getResources().getDrawable(R.drawable.digit5);
        digits[6] = context.getResources().getDrawable(R.drawable.digit6);
        digits[7] = context.getResources().getDrawable(R.drawable.digit7);
        digits[8] = context.getResources().getDrawable(R.drawable.digit8);
        digits[9] = context.getResources().getDrawable(R.drawable.digit9);
        arrow = context.getResources().getDrawable(R.drawable.arrow);
        gameMode = context.getResources().getDrawable(R.drawable.game_mode);
        settings = context.getResources().getDrawable(R.drawable.settings);
        play = context.getResources().getDrawable(R.drawable.play);
        shuffle = context.getResources().getDrawable(R.drawable.shuffle);
        discard = context.getResources().getDrawable(R.drawable.discard);
        enter = context.getResources().getDrawable(R.drawable.enter);
        viewHiscores = context.getResources().getDrawable(R.drawable.hiscores);
        yourWords = context.getResources().getDrawable(R.drawable.your_words);
        back = context.getResources().getDrawable(R.drawable.back);
        speaker = context.getResources().getDrawable(R.drawable.speaker);
        speakerMute = context.getResources().getDrawable(R.drawable.speaker_mute);
        pause = context.getResources().getDrawable(R.drawable.pause);
        timeBar = context.getResources().getDrawable(R.drawable.time_bar);
        star = context.getResources().getDrawable(R.drawable.star);
        wisp = context.getResources().getDrawable(R.drawable.wisp);
        frameX2 = context.getResources().getDrawable(R.drawable.frame_x2);
        frameX3 = context.getResources().getDrawable(R.drawable.frame_x3);
        frameX4 = context.getResources().getDrawable(R.drawable.frame_x4);
        frameX5 = context.getResources().getDrawable(R.drawable.frame_x5);
        newHiscoreInitialsOverlay
            = context.getResources().getDrawable(R.drawable.new_hiscore_initials_overlay);
        metalCrate = context.getResources().getDrawable(R.drawable.metal_crate);
        scoreOverflow = context.getResources().getDrawable(R.drawable.score_overflow);
    }

    /**
     * @return the digit
     */
    public static Drawable getDigit(int digit) {
        // There is no bounds check: any value outside 0 to 9 throws
        // ArrayIndexOutOfBoundsException.
        return digits[digit];
    }
    
    public static Drawable getDigit(char digit) {
        // Subtracting '0' turns a digit character into its index, so '7' gives 7. Any non-digit
        // character lands outside 0 to 9 and throws.
        return digits[digit - '0'];
    }

}
