/*
 * Static readers for ad values in SharedPreferences: cid from CONFIG_PREFS, and the advertising ID
 * and do-not-track flag that AdIdInfoHandler writes to PERMANENT_CONFIG_PREFS.
 */
package app.ads.adapter;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs extends AdsBase {
    public static String getCid(Context context) {
        SharedPreferences cfg = context.getSharedPreferences("CONFIG_PREFS", 0);
        return cfg.getString("cid", "");
    }

    public static String getAdid(Context context) {
        SharedPreferences cfg = context.getSharedPreferences("PERMANENT_CONFIG_PREFS", 0);
        // null means no ID was ever stored, which makes VastAd start a lookup.
        return cfg.getString("adid", null);
    }

    public static boolean isDoNotTrack(Context context) {
        SharedPreferences cfg = context.getSharedPreferences("PERMANENT_CONFIG_PREFS", 0);
        // Defaults to true, so tracking counts as limited until a value is stored.
        return cfg.getBoolean("dnt", true);
    }
}
