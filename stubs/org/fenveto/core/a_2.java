// Stand-in for the ad SDK core's switch; it does nothing.
package org.fenveto.core;

public class a_2 {
    public static void a(boolean enabled) {
    }
}
