// Stand-in for the ad SDK's initialisation callback.
package org.fenveto.ads;

public interface d {
    void a(int error);

    void a_(String message);
}
