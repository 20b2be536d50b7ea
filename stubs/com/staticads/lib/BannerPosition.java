// Stand-in for the static ad library's banner position.
package com.staticads.lib;

public enum BannerPosition {
    BOTTOM
}
