/*
 * Ad network adapter that plays VAST video ads. loadParams reads the tag template and retry
 * settings from config. initAd starts the core SDK once, requests the user agent and captures
 * screen metrics. onRequestStarted gets the advertising ID from prefs or a lookup, and prepareTag
 * fills the tag's macros through VastTagBuilder. TagResultHandler then fetches the VAST document
 * with VastRequestTask, which builds the VastPlayer. Player events return through
 * VastPlayerEventListener, which sets playerReady and drives retries with retryCount, retryNumber
 * and retryDelay.
 */
package app.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import org.json.JSONObject;
import org.fenveto.ads.AdNetwork;
import org.fenveto.ads.ExternalPlayback;
import org.fenveto.ads.JSONSanitizer;
import org.fenveto.ads.JsonParams;
import org.fenveto.ads.PlaybackType;
import org.fenveto.core.CoreCallback;
import org.fenveto.core.CoreSdk;
import org.fenveto.core.Logger;
import org.nexage.sourcekit.vast.VastPlayer;

public final class VastAd extends AdNetwork {
    /**
     * Starts as the config template; prepareTag overwrites it with the macro-filled result,
     * leaving [CACHEBUSTER] to be filled on each request.
     */
    protected String tag;
    private DisplayMetrics metrics;
    VastPlayer player;
    ExternalPlayback externalPlayback;
    AsyncTask<String, Void, String> vastRequest;
    /**
     * Static, so the core SDK init runs only once across all VastAd instances.
     */
    private static boolean coreInitialized = false;
    /**
     * Set only by vastReady; cleared on each new request or tag failure. isReady needs it together
     * with a player.
     */
    boolean playerReady;
    /**
     * Written on the UI thread by UserAgentFetcher. While null, the user-agent macro is emptied
     * and no User-Agent header is sent.
     */
    String userAgent;
    /**
     * retryNumber caps the retries after error 5; retryCount counts the retries made and is reset
     * per request.
     */
    int retryNumber;
    /**
     * Milliseconds before a retry is posted.
     */
    int retryDelay;
    /**
     * Handed to VastPlayer as a string in its info array.
     */
    int skipTime;
    int retryCount;

    public VastAd(Context context) {
        super(context);
        castCompatible = true;
    }

    void prepareTag(TagListener listener, boolean dnt, String adidm) {
        try {
            // Any exception, such as a missing package or an encoding failure, becomes result 101
            // plus an error report instead of propagating.
            tag = VastTagBuilder.buildTag(tag, context, dnt, adidm, userAgent, metrics);
            Logger.debug("Tag prepared: %s", tag);
            listener.onTagResult(100);
        } catch (Exception ex) {
            Logger.debug("Tag preparation failed:", ex);
            ErrorReporter.report(ErrorReporter.TYPE_TAG, "Tag preparation failed:", ex);
            listener.onTagResult(101);
        }
    }

    @Override
    protected final void initAd(Activity activity) {
        if(!coreInitialized) {
            coreInitialized = true;
            CoreSdk core = CoreSdk.getInstance(activity);
            core.init((CoreCallback) null);
        }

        // The user agent arrives asynchronously; a request that starts first goes out without it.
        activity.runOnUiThread(new UserAgentFetcher(this, activity));
        ready = true;
        // Metrics are captured only here, so buildTag depends on initAd having run.
        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public final void setExternalPlayback(ExternalPlayback externalPlayback) {
        this.externalPlayback = externalPlayback;
        // Without a player yet, the stored value is passed in when VastRequestTask creates one.
        if(player != null) {
            player.setExternalVastPlayback(externalPlayback);
            log("External vast playback set for vast player");
        }
    }

    @Override
    protected final boolean isReady() {
        return player != null && playerReady;
    }

    @Override
    protected final boolean loadParams(JSONObject json) {
        if(parseConfig(json, "unknown", "vast")) {
            try {
                tag = JsonParams.getStringParam(json, "tag", null);
                // Defaults: 5 retries, 500 ms delay, skipTime 0; a value JSONSanitizer rejects
                // makes the whole config invalid.
                retryNumber = JsonParams.getIntParam(json, "retryNumber", 0, Integer.valueOf(5));
                retryDelay = JsonParams.getIntParam(json, "retryDelay", 1, Integer.valueOf(500));
                skipTime = JsonParams.getIntParam(json, "skipTime", 1, Integer.valueOf(0));
            } catch (JSONSanitizer.InvalidValue ex) {
                return false;
            }

            if(playbackType != PlaybackType.ALL) {
                // Appending the playback type keeps ad types distinct unless the playback type is
                // ALL.
                type = type + playbackType;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final void showAd() {
        // Requires a built player, as isReady checks.
        player.play();
    }

    @Override
    protected final void onStartActivity(Activity activity) {
        super.onStartActivity(activity);
    }

    @Override
    protected final void onRequestStarted(Context context) {
        // Each new request restores the full retry budget and waits for a new vastReady.
        retryCount = 0;
        playerReady = false;
        TagListener listener = new TagResultHandler(this);
        if(tag != null && tag.length() != 0 && this.context != null) {
            // With no stored ID, an asynchronous lookup runs first and AdIdInfoHandler calls
            // prepareTag when it returns.
            if(AdPrefs.getAdid(this.context) == null) {
                SystemUtils.requestAdvertisingId(this.context, new AdIdInfoHandler(this, listener));
            } else {
                this.prepareTag(listener, AdPrefs.isDoNotTrack(this.context), AdPrefs.getAdid(this.context));
            }
        } else {
            listener.onTagResult(101);
        }
    }

    @Override
    protected final void stopRequests() {
        super.stopRequests();
        if(vastRequest != null) {
            vastRequest.cancel(true);
        }

        // Exhausts the retry budget so no further retries are scheduled.
        retryCount = retryNumber + 1;
    }

    @Override
    protected final void onPauseActivity(Activity activity) {
        super.onPauseActivity(activity);
    }
}
