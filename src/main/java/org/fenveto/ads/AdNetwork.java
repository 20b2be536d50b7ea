package org.fenveto.ads;

import app.ads.adapter.AdInitListener;
import app.ads.adapter.DefaultLifecycleListener;
import app.ads.adapter.ListenerBroadcaster;
import app.ads.adapter.NotifyAdReadyRunnable;
import app.ads.adapter.NotifyCancelledRunnable;
import app.ads.adapter.NotifyClosedRunnable;
import app.ads.adapter.NotifyFailedRunnable;
import app.ads.adapter.NotifyLoadedRunnable;
import app.ads.adapter.NotifyStatusRunnable;
import app.ads.adapter.PostStatusRunnable;
import app.ads.adapter.ReportStatusRunnable;
import app.ads.adapter.SetRequestReadyRunnable;
import app.ads.adapter.StatusRunnable;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.fenveto.core.Logger;

import org.json.JSONObject;

/**
 * Base for one ad source. Each load cycle is resetWith, then startRequest, then repeated status
 * checks until isReady, the check limit, or stopRequests. Ordering via compareTo is by
 * randomDelay, largest first.
 */
public abstract class AdNetwork implements Comparable {

    public Context context;

    protected int checkDelay;

    protected int checkNumber;

    private Runnable statusRunnable = new StatusRunnable(this);

    protected boolean ready;

    protected boolean active;

    public AdInitListener request;

    private Handler handler;

    public boolean stopped;

    public PlaybackType playbackType;

    public LifecycleListener playCallback;

    public ListenerBroadcaster<LifecycleListener> callbacks;

    public double chance;

    public String network;

    protected int checkCount;

    protected float randomDelay;

    protected boolean castCompatible;

    /**
     * playCallback starts as a default listener so it is never null before playAd replaces it.
     */
    public AdNetwork(Context context) {
        this.context = context;

        this.playCallback = new DefaultLifecycleListener();
    }

    /**
     * Always posts, even when already on the main thread, so the action runs later and never
     * inline.
     */
    public static void runOnMainThread(Runnable action) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(action);
    }

    /**
     * Does nothing once stopped. Each run increments checkCount before picking the next delay.
     * With the defaults checkNumber 5 and checkDelay 2000, waits after not-ready checks are 150,
     * 500, 2000, 2000 and 2000 ms. The sixth run finds checkCount == checkNumber and reports
     * failure, about 6650 ms after the first check. A checkNumber of 0 or less fails on the first
     * run.
     */
    public static void checkStatus(final AdNetwork adNetwork, final Runnable statusRunnable) {
        if (true == adNetwork.stopped) {
            return;
        }

        if (adNetwork.checkCount < adNetwork.checkNumber) {
            adNetwork.checkCount++;

            adNetwork.log("Status check.");

            if (true != adNetwork.isReady()) {
                if (null != statusRunnable) {
                    // handler comes from resetWith, so resetWith must have run first.
                    adNetwork.handler.postDelayed(statusRunnable, adNetwork.computeRetryDelay());
                }

                return;
            }

            adNetwork.notifyAdReady();
        } else {
            adNetwork.notifyFailed();

            adNetwork.log("Max checks reached.");
        }
    }

    public static void notifyStatus(final AdNetwork adNetwork, final boolean currentStatus) {
        AdNetwork.runOnMainThread(new NotifyStatusRunnable(adNetwork, currentStatus));
    }

    private boolean requestReady;

    public static boolean isRequestReady(AdNetwork adNetwork) {
        return adNetwork.requestReady;
    }

    public static boolean setRequestReady(AdNetwork adNetwork) {
        adNetwork.requestReady = true;

        return true;
    }

    private boolean adShown;

    public static boolean isAdShown(AdNetwork adNetwork) {
        return adNetwork.adShown;
    }

    public static boolean setAdShown(AdNetwork adNetwork) {
        adNetwork.adShown = true;

        return true;
    }

    private boolean playStarted;

    public static boolean isPlayStarted(AdNetwork adNetwork) {
        return adNetwork.playStarted;
    }

    public static boolean setPlayStarted(AdNetwork adNetwork) {
        adNetwork.playStarted = true;

        return true;
    }

    private boolean failed;

    public static boolean isFailed(AdNetwork adNetwork) {
        return adNetwork.failed;
    }

    public static boolean setFailed(AdNetwork adNetwork) {
        adNetwork.failed = true;

        return true;
    }

    /**
     * Examples with checkDelay 2000: count 0 gives 0, 1 gives 150, 2 gives 500, 3 and above give
     * 2000. With checkDelay 300, count 2 gives 300.
     */
    private int computeRetryDelay() {
        //Delay grows with the number of status checks already made.

        int delay;

        switch (this.checkCount) {
            case 0:
                delay = 0;

                break;
            case 1:
                delay = 150;

                break;
            case 2:
                delay = Math.min(500, checkDelay);

                break;
            default:
                delay = checkDelay;
        }

        return delay;
    }

    private boolean loaded;

    public static boolean isLoaded(AdNetwork adNetwork) {
        return adNetwork.loaded;
    }

    public static boolean setLoaded(AdNetwork adNetwork) {
        adNetwork.loaded = true;

        return true;
    }

    private boolean cancelled;

    public static boolean isCancelled(AdNetwork adNetwork) {
        return adNetwork.cancelled;
    }

    public static boolean setCancelled(AdNetwork adNetwork) {
        adNetwork.cancelled = true;

        return true;
    }

    private boolean timedOut;

    public static boolean isTimedOut(AdNetwork adNetwork) {
        return adNetwork.timedOut;
    }

    public static boolean setTimedOut(AdNetwork adNetwork) {
        adNetwork.timedOut = true;

        return true;
    }

    public abstract boolean loadParams(JSONObject adConfig);

    private boolean paused;

    private boolean initialized;

    private boolean closed;

    private boolean expired;

    private boolean playing;

    public static boolean isPlaying(AdNetwork adNetwork) {
        return adNetwork.playing;
    }

    public static boolean setPlaying(AdNetwork adNetwork) {
        adNetwork.playing = true;

        return true;
    }

    public static boolean isClosed(AdNetwork adNetwork) {
        return  adNetwork.closed;
    }

    public static boolean setClosed(AdNetwork adNetwork) {
        adNetwork.closed = true;

        return true;
    }

    public static boolean isExpired(AdNetwork adNetwork) {
        return adNetwork.expired;
    }

    public static boolean setExpired(AdNetwork adNetwork) {
        adNetwork.expired = true;

        return true;
    }

    /**
     * Must be called before startRequest, since it creates the handler there on the calling
     * thread, which needs a Looper. It clears every per-load flag and stopped, so a network halted
     * by stopRequests can be loaded again.
     */
    protected final void resetWith(AdInitListener adInitListener) {
        log("initiating ad.");

        request = adInitListener;

        handler = new Handler();

        requestReady = false;

        adShown = false;

        playStarted = false;

        failed = false;

        loaded = false;

        cancelled = false;

        timedOut = false;

        paused = false;

        initialized = true;

        closed = false;

        expired = false;

        playing = false;

        checkCount = 0;

        stopped = false;
    }

    public abstract void initAd(Activity activity) throws AdWrapper.InitializeSdkException;

    /**
     * checkCount is reset before the first post, so computeRetryDelay returns 0 and the first
     * status check runs as soon as the handler gets to it.
     */
    protected final void startRequest(Context context) {
        AdNetwork.runOnMainThread(new SetRequestReadyRunnable(this));

        log("starting ad request.");

        onRequestStarted(context);

        checkCount = 0;

        handler.postDelayed(statusRunnable, computeRetryDelay());
    }

    public abstract void showAd();

    /**
     * configId is set by parseConfig, so logging before a successful parse has no id to print.
     */
    public final void log(String message) {
        Logger.info("%s: %s", this.configId.toUpperCase(), message);
    }

    public final void postStatus(String adUnitId, boolean isTestAd) {
        AdNetwork.runOnMainThread(new PostStatusRunnable(this, adUnitId, isTestAd));
    }

    public String type;

    public String configId;

    public void onStartActivity(Activity activity) {

    }

    public abstract boolean isReady();

    public void onRequestStarted(Context context) {

    }

    protected final void reportStatus(String adNetworkName) {
        AdNetwork.runOnMainThread(new ReportStatusRunnable(this, adNetworkName));
    }

    /**
     * Idempotent. It only cancels the pending status check. A fresh resetWith is needed before
     * checks can run again.
     */
    public void stopRequests() {
        if (true == stopped) {
            return;
        }

        log("Stop requests.");

        if (null != handler) {
            if (null != statusRunnable) {
                handler.removeCallbacks(statusRunnable);
            }
        }

        stopped = true;
    }

    public void onPauseActivity(Activity activity) {
        log("onPause");

        stopRequests();
    }

    /**
     * Sorts by descending randomDelay. For example, this = 200.0 and o = 750.5 gives (int)550.5 =
     * 550, so this sorts after o. Gaps under 1 ms compare as equal.
     */
    @Override
    public int compareTo(Object o) {
        return (int) (((AdNetwork) o).randomDelay - this.randomDelay);
    }

    public final void notifyAdReady() {
        AdNetwork.runOnMainThread(new NotifyAdReadyRunnable(this));
    }
    public final void notifyFailed() {
        AdNetwork.runOnMainThread(new NotifyFailedRunnable(this));
    }

    /**
     * The listener is stored before the readiness check, so later callbacks reach it even when
     * showing fails.
     */
    public final void playAd(LifecycleListener adsListener) {
        this.playCallback = adsListener;

        if (isReady()) {
            // Writes the show time that AdsManager.loadAds reads for its minimum-delay gate.
            // commit() writes synchronously, so the time is on disk before showAd starts.
            context.getSharedPreferences("org.fenveto.ADS_MANAGER_PREF", 0)
                    .edit()
                    .putLong("org.fenveto.LAST_AD_SHOWN_KEY", System.currentTimeMillis())
                    .commit();

            // With a null listener the show time is still recorded, but showAd is not called.
            if (adsListener != null) {
                showAd();
            }

            return;
        }

        final String notReadyMessage = "Can't play " + configId.toUpperCase() + " ad, player is null or ad not ready.";

        if (adsListener != null) {
            adsListener.onPlayError(notReadyMessage);
        }

        if (callbacks != null) {
            callbacks.onPlayError(notReadyMessage);
        }

        Logger.error(notReadyMessage);
    }

    /**
     * Returns false when any required value is invalid, and randomDelay is then left unchanged.
     * checkDelay must not be negative, otherwise 2000 is used, while checkNumber accepts
     * negatives. "active" must be present and true, or the config is rejected. "chance" is
     * required and must be ≥ 0. network and configId fall back to the network argument, and type
     * falls back to adType.
     */
    protected final boolean parseConfig(JSONObject adConfig, String network, String adType) {
        try {
            checkNumber = JsonParams.getIntParam(adConfig, AdsManager.JSON_TAGS.CHECK_NUMBER, 0, AdsManager.DEFAULT_VALUES.CHECK_NUMBER);
            checkDelay = JsonParams.getIntParam(adConfig, AdsManager.JSON_TAGS.CHECK_DELAY, 1, AdsManager.DEFAULT_VALUES.CHECK_DELAY);
            active = (Boolean) JsonParams.checkParam(
                    adConfig.optBoolean(AdsManager.JSON_TAGS.ACTIVE),
                    adConfig.optBoolean(AdsManager.JSON_TAGS.ACTIVE),
                    AdsManager.DEFAULT_VALUES.ACTIVE,
                    AdsManager.JSON_TAGS.ACTIVE,
                    ""
            );
            chance = JsonParams.getDoubleParam(adConfig, AdsManager.JSON_TAGS.CHANCE, "");
            this.network = JsonParams.getStringParam(adConfig, AdsManager.JSON_TAGS.NETWORK, network);
            this.configId = JsonParams.getStringParam(adConfig, AdsManager.JSON_TAGS.CONFIG_ID, network);
            this.type = JsonParams.getStringParam(adConfig, AdsManager.JSON_TAGS.TYPE, adType);

            final String pbt = JsonParams.getStringParam(adConfig, AdsManager.JSON_TAGS.PLAYBACK_TYPE, AdsManager.PLAYBACK_TYPE_FLAGS.ALL);

            switch (pbt) {
                case AdsManager.PLAYBACK_TYPE_FLAGS.ALL:
                    this.playbackType = PlaybackType.ALL;

                    break;
                case AdsManager.PLAYBACK_TYPE_FLAGS.CAST:
                    this.playbackType = PlaybackType.CAST;

                    break;
                case AdsManager.PLAYBACK_TYPE_FLAGS.REGULAR:
                    this.playbackType = PlaybackType.REGULAR;

                    break;
                // Unknown playbackType strings are treated as ALL rather than rejected.
                default:
                    this.playbackType = PlaybackType.ALL;
            }
        } catch (JSONSanitizer.InvalidValue invalidValue) {
            return false;
        }

        // Uniform in [0, chance × 1000). For example, chance 0.5 gives a value below 500.
        this.randomDelay = (float) (Math.random() * this.chance) * 1000.0F;

        return true;
    }

    public final void notifyLoaded() {
        AdNetwork.runOnMainThread(new NotifyLoadedRunnable(this));
    }

    public final void notifyClosed() {
        AdNetwork.runOnMainThread(new NotifyClosedRunnable(this));
    }

    public final void notifyCancelled() {
        AdNetwork.runOnMainThread(new NotifyCancelledRunnable(this));
    }
}
