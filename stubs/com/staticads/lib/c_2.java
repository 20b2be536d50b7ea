// Stand-in for the static ad library's interstitial callback.
package com.staticads.lib;

public interface c_2 {
    void a();

    void b();
}
