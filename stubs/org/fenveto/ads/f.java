// Stand-in for the ad SDK's load callback.
package org.fenveto.ads;

public interface f {
    void b_(int type);

    void a_(String message);

    void a(int code, String message);
}
