// Stand-in for the multidex support library's installer: one dex file holds the app, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
