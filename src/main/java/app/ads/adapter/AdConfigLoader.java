/*
 * Parses the JSON ad configuration on a Runnable and loads it into the shared AdsManager: minimum
 * delay, request mode, the "extra" config object and the list of ad networks. Each entry under
 * "ads" becomes an ad through AdsManager.createAdFromConfig. The list is then sorted and each ad's
 * SDK is initialised in that order, and a network whose initialisation throws is dropped. Results
 * go to both the optional init listener and playCallbacks: progress 300 or 301, or a message when
 * there are no ads or parsing fails.
 */
package app.ads.adapter;

import android.app.Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.fenveto.ads.AdNetwork;
import org.fenveto.ads.AdWrapper;
import org.fenveto.ads.AdsManager;
import org.fenveto.core.Logger;

public final class AdConfigLoader implements Runnable {
    final AdsManager adManager;
    final String configJson;
    final Activity activity;
    /**
     * Used only on failure, where SystemUtils.mapToString serialises it into the error report.
     */
    final HashMap params;

    public AdConfigLoader(AdsManager adManager, String configJson, Activity activity, HashMap params) {
        this.adManager = adManager;
        this.configJson = configJson;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void run() {
        Logger.debug("Reading ad configs...");

        try {
            JSONObject json = new JSONObject(this.configJson);
            AdsManager.setMinDelay(adManager, json.optLong("minDelay"));
            // optLong yields 0 for a missing key, so a missing, zero or negative minDelay falls
            // back to 15*60*1000 = 900000 ms.
            if(AdsManager.getMinDelay(adManager) <= 0) {
                AdsManager.setMinDelay(adManager, 15*60*1000L);
            }

            // The flag defaults to true, so any requestMode other than "parallel", including a
            // missing one, keeps sequential loading; only "parallel" clears it.
            AdsManager.setLoadingTemp(adManager, true);
            String requestMode = json.optString("requestMode");
            if (requestMode.equals("parallel")) {
                Logger.debug("Parallel mode activated");
                AdsManager.setLoadingTemp(adManager, false);
            } else if (requestMode.equals("sequential")) {
                Logger.debug("Sequential mode activated");
                AdsManager.setLoadingTemp(adManager, true);
            } else {
                Logger.warn("requestMode parameter missing, setting sequential");
            }

            AdsManager.setConfig(adManager, json.optJSONObject("extra"));
            // Clearing first makes a reload replace the earlier ad list rather than append to it.
            AdsManager.getAllAds(adManager).clear();
            JSONArray adsJson = json.optJSONArray("ads");
            if(adsJson != null && adsJson.length() > 0) {
                for(int i = 0; i < adsJson.length(); ++i) {
                    JSONObject adJson = adsJson.getJSONObject(i);
                    AdsManager.createAdFromConfig(this.adManager, this.activity, adJson);
                }

                // Sorting uses AdNetwork's natural ordering, so initialisation and later loading
                // follow that order.
                Collections.sort(AdsManager.getAllAds(this.adManager));
                // Becomes true once any SDK fails and selects progress 301 instead of 300 below.
                boolean error = false;
                Iterator iterator = AdsManager.getAllAds(this.adManager).iterator();

                while(iterator.hasNext()) {
                    AdNetwork ad = (AdNetwork)iterator.next();

                    try {
                        ad.initAd(this.activity);
                    } catch (AdWrapper.InitializeSdkException ex) {
                        String errString = "Error initiating " + ad.network + "sdk";
                        Logger.debug(errString, ex);
                        AdsManager.getAllAds(this.adManager).remove(ad);
                        if(AdsManager.getInitListener(this.adManager) != null) {
                            AdsManager.getInitListener(this.adManager).onMessage(errString);
                        }

                        // playCallbacks is notified whether or not an init listener is set.
                        this.adManager.playCallbacks.onMessage(errString);
                        error = true;
                    }
                }

                if(!error) {
                    Logger.debug("Sdks initialization completed successfully");
                    if(AdsManager.getInitListener(this.adManager) != null) {
                        AdsManager.getInitListener(this.adManager).onProgress(300);
                    }

                    this.adManager.playCallbacks.onProgress(300);
                } else {
                    Logger.warn("Sdks initialization completed with errors");
                    if(AdsManager.getInitListener(this.adManager) != null) {
                        AdsManager.getInitListener(this.adManager).onProgress(301);
                    }

                    this.adManager.playCallbacks.onProgress(301);
                }
            } else {
                // An absent or empty "ads" array skips SDK initialisation and reports "No ads."
                // instead of a progress code.
                Logger.warn("No ads.");
                if(AdsManager.getInitListener(this.adManager) != null) {
                    AdsManager.getInitListener(this.adManager).onMessage("No ads.");
                }

                this.adManager.playCallbacks.onMessage("No ads.");
            }
        } catch (Exception ex) {
            // Malformed JSON or a non-object entry in "ads" lands here too; listeners get the
            // exception message, which can be null.
            Logger.debug("Error reading config:", ex);
            if(AdsManager.getInitListener(this.adManager) != null) {
                AdsManager.getInitListener(this.adManager).onMessage(ex.getMessage());
            }

            this.adManager.playCallbacks.onMessage(ex.getMessage());
            // The serialised params map is sent with the exception under
            // ErrorReporter.TYPE_CONFIG.
            String adSettings = SystemUtils.mapToString(this.params);
            ErrorReporter.report(ErrorReporter.TYPE_CONFIG, adSettings, ex);
        }

    }
}
