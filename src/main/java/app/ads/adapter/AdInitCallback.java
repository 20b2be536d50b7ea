/*
 * Handles the end of one ad's load attempt for AdsManager. The ad is removed from the getLoadedAds
 * list, and nothing happens unless it was there, so a repeated callback for the same ad is
 * ignored. On success the ad joins the ready list. Depending on isLoadingTemp, the callback then
 * reports that ad at once or waits until no ad is outstanding. On failure it reports 201 or 200
 * once nothing is outstanding. Otherwise, in sequential mode and before an ad has started, it asks
 * AdsManager to load the next ad.
 */
package app.ads.adapter;

import android.content.Context;

import org.fenveto.ads.AdNetwork;
import org.fenveto.ads.AdsManager;
import org.fenveto.core.Logger;

public final class AdInitCallback implements AdInitListener {
    final AdsManager adManager;
    final AdNetwork ad;
    final Context context;

    public AdInitCallback(AdsManager adManager, AdNetwork ad, Context context) {
        this.adManager = adManager;
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void onInitCompleted(boolean result) {
        Logger.debug("On init completed %s, result: %s", this.ad.network, Boolean.valueOf(result));
        if(AdsManager.getLoadedAds(this.adManager).remove(this.ad)) {
            if(result) {
                Logger.debug("%s ad ready. Adding to ready list.", this.ad.network);
                AdsManager.getReadyAds(this.adManager).add(this.ad);
                // With isLoadingTemp set, each ready ad is reported at once with its network name;
                // otherwise a single report with an empty name follows when the last outstanding
                // ad finishes.
                if(AdsManager.isLoadingTemp(this.adManager)) {
                    Logger.debug("Ad ready.");
                    if(AdsManager.getAdsListener(this.adManager) != null) {
                        AdsManager.getAdsListener(this.adManager).onFailure(200, this.ad.network);
                    }

                    this.adManager.loadCallbacks.onFailure(200, this.ad.network);
                } else if(AdsManager.getLoadedAds(this.adManager).size() == 0) {
                    Logger.debug("All ads ready.");
                    if(AdsManager.getAdsListener(this.adManager) != null) {
                        AdsManager.getAdsListener(this.adManager).onFailure(200, "");
                    }

                    this.adManager.loadCallbacks.onFailure(200, "");
                }
            } else if(AdsManager.getLoadedAds(this.adManager).size() == 0) {
                if(AdsManager.getReadyAds(this.adManager).size() == 0) {
                    Logger.debug("No ads available.");
                    if(AdsManager.getAdsListener(this.adManager) != null) {
                        AdsManager.getAdsListener(this.adManager).onFailure(201, "");
                    }

                    this.adManager.loadCallbacks.onFailure(201, "");
                } else {
                    Logger.debug("All ads ready.");
                    if(AdsManager.getAdsListener(this.adManager) != null) {
                        AdsManager.getAdsListener(this.adManager).onFailure(200, "");
                    }

                    this.adManager.loadCallbacks.onFailure(200, "");
                }
            } else if(AdsManager.isLoadingTemp(this.adManager) && !AdsManager.isAdStarted(this.adManager)) {
                AdsManager.loadNextAd(adManager, this.context);
            }
        }

    }
}
