/*
 * Receives the advertising ID lookup for a VastAd, saves the ID and the limit-ad-tracking flag to
 * PERMANENT_CONFIG_PREFS, then has the owner build its tag with them.
 */
package app.ads.adapter;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class AdIdInfoHandler implements AdIdCallback {
    final VastAd owner;
    final TagListener listener;

    AdIdInfoHandler(VastAd owner, TagListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onAdInfo(AdvertisingIdClient.Info info) {
        // Without an info or an id no request follows, and the listener is told the tag failed.
        if(info != null && info.getId() != null) {
            boolean dnt = info.isLimitAdTrackingEnabled();
            // Saved so later requests read them through AdPrefs instead of looking the ID up
            // again.
            owner.context.getSharedPreferences("PERMANENT_CONFIG_PREFS", 0).edit().putBoolean("dnt", dnt).apply();
            String adidm = info.getId();
            owner.context.getSharedPreferences("PERMANENT_CONFIG_PREFS", 0).edit().putString("adid", adidm).apply();
            owner.prepareTag(this.listener, dnt, adidm);
        } else {
            listener.onTagResult(101);
        }

    }
}
