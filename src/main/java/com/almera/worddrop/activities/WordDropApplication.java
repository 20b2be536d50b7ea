/*
 * Sets up process-wide services once, before any activity is created: crash reporting through
 * Fabric, Firebase analytics, the Mobile Ads SDK, and the same banner and interstitial placement
 * names that WordDropActivity.initAds registers. It extends MultiDexApplication and installs
 * MultiDex in attachBaseContext, so classes outside the primary dex can load.
 */
package com.almera.worddrop.activities;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.staticads.lib.d;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class WordDropApplication extends MultiDexApplication {
    private FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        analytics = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        List<String> bannerPlacements = new ArrayList<>();
        bannerPlacements.add("MainScreenBottomBanner");
        List<String> interstitialPlacements = new ArrayList<>();
        interstitialPlacements.add("Interstitial");
        d.a(bannerPlacements, interstitialPlacements, this);

        d.a();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run in attachBaseContext, before onCreate or any code from the
        // secondary dex files runs.
        MultiDex.install(this);
    }
}
