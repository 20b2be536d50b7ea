// Stand-in for the ad SDK's rewarded-playback callback.
package org.fenveto.ads;

public interface g {
    void a();

    void a(String message);

    void b();

    void c();

    void d();
}
