// Stand-in for the static ad library's entry point (banner and interstitial placements); it shows no ad.
package com.staticads.lib;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class d {
    public static void a(List<String> bannerPlacements, List<String> interstitialPlacements, Context context) {
    }

    public static void a() {
    }

    public static void a(Activity activity) {
    }

    public static void a(Activity activity, String placement, BannerPosition position) {
    }

    public static void a(String placement, c_2 callback) {
    }

    public static void b(Activity activity) {
    }

    public static void c(Activity activity) {
    }

    public static void d(Activity activity) {
    }
}
