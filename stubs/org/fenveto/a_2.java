// Stand-in for the ad SDK's start-up calls; it starts nothing.
package org.fenveto;

import android.content.Context;

public class a_2 {
    public static void a(Context context, boolean testMode) {
    }

    public static void b(Context context, boolean testMode) {
    }
}
