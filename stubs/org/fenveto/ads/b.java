// Stand-in for the ad SDK's rewarded-ad manager: it loads nothing, and no ad is ever ready.
package org.fenveto.ads;

import android.app.Activity;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public void a(Activity activity, d listener) {
    }

    public void a(Activity activity, f listener) {
    }

    public void a(g listener) {
    }

    public void a(Activity activity) {
    }

    public void b(Activity activity) {
    }

    public void c(Activity activity) {
    }

    public boolean c() {
        return false;
    }

    public void d(Activity activity) {
    }

    public void e(Activity activity) {
    }
}
