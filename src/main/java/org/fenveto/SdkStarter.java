package org.fenveto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.ads.adapter.ErrorReporter;
import app.ads.adapter.SdkManager;
import app.ads.adapter.StartRunnable;
import app.ads.adapter.SystemUtils;

public class SdkStarter {

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the caller's looper.
     * StartRunnable then fires on that same thread 2000 ms later, after SdkManager.start has
     * already run.
     */
    public static void start(Context context, boolean isCoppa) {
        SharedPreferences sPrefsDebug = context.getSharedPreferences("DEBUG_PREFS", 0);
        SharedPreferences.Editor editor = sPrefsDebug.edit();
        // isCoppa is stored under the key "debug" in DEBUG_PREFS. Mode 0 is MODE_PRIVATE.
        editor.putBoolean("debug", isCoppa).apply();

        ErrorReporter.init(context);

        // Set before the delayed StartRunnable and SdkManager.start, which both run after this
        // line.
        SdkManager.appContext = context.getApplicationContext();

        //Getting device id just to collect it
        SystemUtils.getDeviceId(context);

        Handler handler = new Handler();

        handler.postDelayed(new StartRunnable(context), 2000L);

        SdkManager.start(context, false, 100);
    }

    /**
     * Only persists the flag. It does not stop or resume anything by itself here.
     */
    public static void setPaused(Context context, boolean isPaused) {
        SharedPreferences sPrefsDebug = context.getSharedPreferences("ACTIVATION_PREFS", 0);
        SharedPreferences.Editor editor = sPrefsDebug.edit();
        editor.putBoolean("paused", isPaused).apply();
    }
}
