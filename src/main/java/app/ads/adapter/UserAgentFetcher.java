/*
 * Reads the default WebView user agent into the owning VastAd; a WebView must be created on the UI
 * thread, which is why VastAd posts this with runOnUiThread.
 */
package app.ads.adapter;

import android.app.Activity;
import android.webkit.WebView;

final class UserAgentFetcher implements Runnable {
    final VastAd owner;
    final Activity activity;

    UserAgentFetcher(VastAd owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        owner.userAgent = (new WebView(activity)).getSettings().getUserAgentString();
    }
}
