package org.fenveto.ads;

public interface AdsListener {

    /**
     * AdsManager sends 100 when loading starts and 101 when the minimum delay has not passed.
     */
    void onResult(int resultCode);

    void onMessage(String message);

    void onFailure(int failureCode, String failReason);
}
