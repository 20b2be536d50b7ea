package org.fenveto.ads;

import app.ads.adapter.AdColonyAd;
import app.ads.adapter.AdInitCallback;
import app.ads.adapter.AdTimer;
import app.ads.adapter.ConfigCallback;
import app.ads.adapter.CoreInitCallback;
import app.ads.adapter.ErrorReporter;
import app.ads.adapter.HttpClients;
import app.ads.adapter.InitListenerRunnable;
import app.ads.adapter.ListenerBroadcaster;
import app.ads.adapter.LoadRunnable;
import app.ads.adapter.SystemUtils;
import app.ads.adapter.VastAd;
import app.ads.adapter.VdopiaAd;
import app.ads.adapter.VersionInfo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.fenveto.core.CoreSdk;
import org.fenveto.core.Logger;

import org.json.JSONObject;

/**
 * Process-wide coordinator. allAds holds every network whose params parsed. Each loadAds call
 * rebuilds readyAds, loadedAds and pendingAds from it, or from tempAds after a pause.
 */
public class AdsManager {

    private AdsListener adsListener;

    private List<AdNetwork> allAds;

    private List<AdNetwork> loadedAds;

    private List<AdNetwork> pendingAds;

    private List<AdNetwork> readyAds;

    private AdNetwork nextAd;

    private long minDelay;

    private JSONObject config;

    private boolean adStarted;

    public ListenerBroadcaster<AdsListener> loadCallbacks = new ListenerBroadcaster<>();

    public ListenerBroadcaster<ErrorListener> playCallbacks = new ListenerBroadcaster<>();

    ListenerBroadcaster<LifecycleListener> playbackCallbacks = new ListenerBroadcaster<>();

    private List<AdNetwork> tempAds;

    private int tempActivityHash;

    private boolean loadingTemp;

    private boolean forceLoad;

    private PlaybackType playbackType = PlaybackType.ALL;

    private ExternalPlayback castListener;

    private PlaybackOrientation orientation = PlaybackOrientation.AUTO;

    private boolean loadedOnce;

    private ErrorListener initListener;

    private static AdsManager instance;

    static class PLAYBACK_TYPE_FLAGS {
        static final String REGULAR = "regular";

        static final String CAST = "cast";

        static final String ALL = "all";
    }

    public static long setMinDelay(AdsManager adsManager, long minDelay) {
        adsManager.minDelay = minDelay;

        return minDelay;
    }

    static class JSON_TAGS {
        //Generic ads manager tags
        static final String ACTIVE = "active";

        static final String NETWORK = "network";

        static final String PLAYBACK_TYPE = "playbackType";

        static final String CHANCE = "chance";

        static final String TYPE = "type";

        static final String CONFIG_ID = "configId";

        //Generic status runnable tags
        static final String CHECK_DELAY = "checkDelay";

        static final String CHECK_NUMBER = "checkNumber";
    }

    /**
     * Query values are percent-encoded by HttpUrl.Builder. The "LOAD_REQUEST" tag is what
     * HttpClients.cancelAll is passed elsewhere to drop these calls.
     */
    private Request buildRequest(String url, HashMap<String, String> hashMap) {
        HttpUrl.Builder httpBuider = HttpUrl.parse(url).newBuilder();

        for (Map.Entry<String, String> entry:hashMap.entrySet()) {
            httpBuider.addQueryParameter(entry.getKey(), entry.getValue());
        }

        String urlString = httpBuider.build().toString();

        Request request = new Request
                .Builder()
                .url(urlString)
                .tag("LOAD_REQUEST")
                .build();

        return request;
    }

    public static JSONObject setConfig(AdsManager adsManager, JSONObject newConfig) {
        adsManager.config = newConfig;

        return newConfig;
    }

    /**
     * A null default makes the matching parameter mandatory: JsonParams throws InvalidValue
     * instead of substituting.
     */
    static class DEFAULT_VALUES {
        static final int CHECK_DELAY = 2000;

        static final int CHECK_NUMBER = 5;

        static final Boolean ACTIVE = null;
    }

    /**
     * Created lazily on first call and then reused.
     */
    public static AdsManager getInstance() {
        if (instance == null) instance = new AdsManager();

        return instance;
    }

    public static ErrorListener getInitListener(AdsManager adsManager) {
        return adsManager.initListener;
    }

    private void loadOnUi(Activity activity, String postStatusUrl, HashMap<String, String> params) {
        LoadRunnable loadRunnable = new LoadRunnable(this, postStatusUrl, activity, params);

        activity.runOnUiThread(loadRunnable);
    }

    private void initOnUi(Activity activity, ErrorListener initCallback, String initUrl) {
        InitListenerRunnable initListenerRunnable = new InitListenerRunnable(this, initCallback, initUrl);

        activity.runOnUiThread(initListenerRunnable);
    }

    /**
     * pendingAds is FIFO, so the head is the next one to start. An empty list is a no-op.
     */
    private void loadNextAd(Context context) {
        if (pendingAds.size() > 0) {
            AdNetwork next = pendingAds.remove(0);

            next.startRequest(context);
        }
    }

    /**
     * "vungle" is accepted but creates nothing. Unknown types are logged and reported.
     */
    private void createAd(Context context, JSONObject ad) {
        switch (ad.optString(JSON_TAGS.TYPE)) {
            case "vast":
                Logger.info("Creating VAST wrapper");

                AdNetwork vastAd = new VastAd(context);

                loadParams(vastAd, ad);

                break;
            case "vungle":
                break;
            case "adcolony":
                Logger.info("Creating AdColony wrapper");

                AdColonyAd adcolonyAd = new AdColonyAd(context);

                loadParams(adcolonyAd, ad);

                break;
            case "vdopia":
                Logger.info("Creating Vdopia wrapper");

                VdopiaAd vdopiaAd = new VdopiaAd(context);

                loadParams(vdopiaAd, ad);

                break;
            default:
                //Error in json data, invalid ad type
                Logger.error("Unknown ad type");

                ErrorReporter.report(ErrorReporter.TYPE_UNKNOWN_AD, "Unknown ad type", null);
        }
    }

    /**
     * resetWith must precede startRequest because it creates the handler that startRequest posts
     * to. Normally every ad starts at once. When loading from tempAds, only the first pendingAds
     * entry of this load is started here, and the rest stay queued for loadNextAd.
     */
    private void addAndLoad(Context context, AdNetwork adNetwork) {
        loadedAds.add(adNetwork);

        pendingAds.add(adNetwork);

        adNetwork.resetWith(new AdInitCallback(this, adNetwork, context));

        if (this.loadingTemp == false) {
            adNetwork.startRequest(context);

            return;
        }

        if (loadedOnce == false) {
            loadedOnce = true;

            loadNextAd(context);
        }
    }

    /**
     * Only networks whose params parse are added to allAds. Failures are reported and dropped.
     */
    private void loadParams(AdNetwork adNetwork, JSONObject ad) {
        Logger.info("%s: Loading ad params started...", ad.optString(JSON_TAGS.TYPE).toUpperCase());

        final boolean loadParamsSuccess = adNetwork.loadParams(ad);

        if (true != loadParamsSuccess) {
            Logger.info("%s: Loading ad params FAILED.", ad.optString(JSON_TAGS.TYPE).toUpperCase());

            ErrorReporter.report(
                    ErrorReporter.TYPE_PARAMS_FAILED,
                    "Loading ad params failed, for ad type:" + ad.optString(JSON_TAGS.TYPE),
                    null);

            return;
        }

        Logger.info("%s: Loading ad params SUCCEEDED.", ad.optString(JSON_TAGS.TYPE).toUpperCase());

        allAds.add(adNetwork);
    }

    public static void initAdsAndLoad(AdsManager adsManager, Activity activity) {
        adsManager.loadConfig(activity);
    }

    public static void runOnUiLoad(AdsManager adsManager, Activity activity, String postStatusUrl, HashMap params) {
        adsManager.loadOnUi(activity, postStatusUrl, params);
    }

    public static void runOnUiInit(AdsManager adsManager, Activity activity, ErrorListener initCallback, String initUrl) {
        adsManager.initOnUi(activity, initCallback,initUrl);
    }

    public static void loadNextAd(AdsManager adsManager, Context context) {
        adsManager.loadNextAd(context);
    }

    public static void createAdFromConfig(AdsManager adsManager, Context context, JSONObject ad) {
        adsManager.createAd(context, ad);
    }

    public static boolean setLoadingTemp(AdsManager adsManager, boolean isLoading) {
        adsManager.loadingTemp = isLoading;

        return isLoading;
    }

    public static long getMinDelay(AdsManager adsManager) {
        return adsManager.minDelay;
    }

    public static List getAllAds(AdsManager adsManager) {
        return adsManager.allAds;
    }

    public static List getLoadedAds(AdsManager adsManager) {
        return adsManager.loadedAds;
    }

    private boolean hasConfig() {
        return allAds != null;
    }

    public static List getReadyAds(AdsManager adsManager) {
        return adsManager.readyAds;
    }

    /**
     * Weighted pick by chance. For example, chances 1 and 3 with random 0.6 give 2.4. That exceeds
     * the first range end, 1, but fits under the second, 4, so the second is chosen. The chosen ad
     * is removed from readyAds so it cannot be picked twice. If all chances are 0, the first ad
     * wins. If the list is empty or null, nextAd becomes null.
     */
    private void selectNextAd() {
        if (readyAds != null) {
            synchronized (readyAds) {
                Double sumOfChances = 0.0;

                for (int i = 0; i < readyAds.size(); ++i) {
                    sumOfChances += readyAds.get(i).chance;
                }

                Logger.info("Cumulative chance: %f", sumOfChances);

                double randomNumber = Math.random();

                Double randomSum = sumOfChances * randomNumber;

                Double rangeStart = 0.0;

                for (int i = 0; i < readyAds.size(); ++i) {
                    Double chance = readyAds.get(i).chance;

                    rangeStart += chance;

                    if (randomSum <= rangeStart) {
                        nextAd = readyAds.remove(i);

                        return;
                    }
                }
            }
        }

        nextAd = null;
    }

    /**
     * allAds is replaced with an empty list before the request is sent, so hasConfig is true even
     * while the config is still loading. Earlier tagged requests are cancelled first so only one
     * config load is in flight.
     */
    private void loadConfig(Activity activity) {
        allAds = Collections.synchronizedList(new ArrayList<AdNetwork>());

        HashMap<String, String> params = new HashMap<>();

        params.put("app", SystemUtils.getAppName(activity));

        params.put("versionCode", VersionInfo.VERSION_CODE);

        params.put("country", CoreSdk.get(activity).getLocation(activity).country);

        params.put("region", CoreSdk.get(activity).getLocation(activity).region);

        params.put("api", Integer.toString(Build.VERSION.SDK_INT));

        params.put("clientVersionCode", Integer.toString(SystemUtils.getVersionCode(activity)));

        params.put("clientVersionName", SystemUtils.getVersionName(activity));

        params.put("u", SystemUtils.getDeviceId(activity));

        OkHttpClient client = HttpClients.getClient();

        HttpClients.cancelAll(client, "LOAD_REQUEST");

        Request request = buildRequest("https://ads.example/v/ads_manager.php", params);

        if (request != null) {
            Logger.info("Loading config from url: %s", request.url().toString());
        }

        client.newCall(request).enqueue(new ConfigCallback(this, activity, params));
    }

    public static boolean isLoadingTemp(AdsManager adsManager) {
        return adsManager.loadingTemp;
    }

    public static AdsListener getAdsListener(AdsManager adsManager) {
        return adsManager.adsListener;
    }

    public static boolean isAdStarted(AdsManager adsManager) {
        return adsManager.adStarted;
    }

    public void onStartAds(Activity activity) {
        Logger.info("onStart called");

        if (allAds != null) {

            for (AdNetwork ad : allAds) {
            }
        }
    }

    /**
     * initListener is kept until onDestroyAds clears it.
     */
    public void initSdks(Activity context, ErrorListener initCallback) {
        Logger.info("Initiating sdks");

        ErrorReporter.init(context);

        this.initListener = initCallback;

        CoreSdk.get(context).init(new CoreInitCallback(this, context));
    }

    /**
     * Result 100 means loading started, even when no ad qualified. Result 101 means the minimum
     * delay since the last shown ad has not passed. For example, minDelay 60000 with the last ad
     * shown 45000 ms ago gives 101.
     */
    public void loadAds(Context context, AdsListener loadCallback) {
        try {
            AdTimer.lastRequestTime = System.currentTimeMillis();

            adsListener = loadCallback;

            if (!hasConfig()) {
                final String errorMessage = "AdsManager data not valid. Did you call " +
                        "initSdks(Activity activity,InitSdksListener " +
                        "listener) in onCreate of your main activity?";

                if (null != loadCallback) {
                    loadCallback.onMessage(errorMessage);
                }

                loadCallbacks.onMessage(errorMessage);

                return;
            }

            SharedPreferences adsPreferences = context
                    .getSharedPreferences("org.fenveto.ADS_MANAGER_PREF", Context.MODE_PRIVATE);

            long currentTimeMillis = System.currentTimeMillis();

            long lastShownTimeMillis = adsPreferences.getLong("org.fenveto.LAST_AD_SHOWN_KEY", 0);

            long adDelay = currentTimeMillis - lastShownTimeMillis;

            // The delay gate is skipped when reloading tempAds, so resuming a paused load is not
            // blocked.
            if (adDelay < minDelay && tempAds == null) {
                Logger.info("Min ad delay not reached.");

                final int minDelayMessage = 101;

                if (loadCallback != null) {
                    loadCallback.onResult(minDelayMessage);
                }

                loadCallbacks.onResult(minDelayMessage);

                return;
            }

            adStarted = false;

            loadedOnce = false;

            readyAds = Collections.synchronizedList(new ArrayList<AdNetwork>());

            loadedAds = Collections.synchronizedList(new ArrayList<AdNetwork>());

            pendingAds = Collections.synchronizedList(new LinkedList<AdNetwork>());

            List<AdNetwork> loadThese = tempAds != null ? tempAds : allAds;

            for (AdNetwork ad : loadThese) {

                // Filters run in this order: playback type, then cast capability, then forceLoad.
                if (ad.playbackType.matches(playbackType) == false) {
                    continue;
                }

                //With a cast player only cast-capable VAST ads are loaded
                if (castListener != null) {
                    if (ad instanceof VastAd && ad.playbackType.includes(PlaybackType.CAST)) {
                        VastAd vast = (VastAd) ad;

                        vast.setExternalPlayback(castListener);
                    } else {
                        continue;
                    }
                }

                if (forceLoad && !ad.castCompatible)
                    continue;

                addAndLoad(context, ad);
            }

            // Cleared after the loop so the next plain loadAds uses allAds and no cast filter.
            forceLoad = false;

            tempAds = null;

            if (loadThese == null || loadThese.size() <= 0) {
                Logger.warn("No ads to load.");
            } else {
                Logger.info("Ads loading succeeded, waiting for ads to get ready...");
            }

            if (loadCallback != null) {
                loadCallback.onResult(100);
            }

            loadCallbacks.onResult(100);
        } catch (Exception ex) {
            ErrorReporter.report(ErrorReporter.TYPE_LOAD_ERROR, ex.getMessage(), ex);

            if (null != loadCallback) {
                loadCallback.onMessage("Error loading ads: " + ex.getMessage());
            }
        }
    }

    /**
     * castListener stays set for later loadAds calls, including the reload in onResumeAds, until
     * replaced.
     */
    public void loadAdsWithCast(Context context, AdsListener loadCallback, ExternalPlayback castListener) {
        this.castListener = castListener;

        this.loadAds(context, loadCallback);
    }

    public void stopOtherRequests(AdNetwork nextAd) {
        Logger.info("Stop ad requests");

        OkHttpClient client = HttpClients.getClient();

        HttpClients.cancelAll(client, "LOAD_REQUEST");

        if (null == allAds) {
            return;
        }

        // Iterating a synchronizedList needs the list's own lock, or concurrent adds can break the
        // loop.
        synchronized (allAds) {
            for (int adIndex = 0; adIndex < allAds.size(); ++adIndex) {
                AdNetwork ad = allAds.get(adIndex);

                if (null == ad) {
                    continue;
                }

                if ((null != nextAd) && (nextAd.equals(ad))) {
                    continue;
                }

                ad.stopRequests();
            }
        }
    }

    public void addInitListener(ErrorListener eventListener) {
        this.playCallbacks.addListener(eventListener);
    }

    /**
     * adStarted blocks any second play until the next loadAds resets it. callbacks are assigned
     * before nextAd.playAd so its not-ready path also reaches playbackCallbacks. Other networks
     * are stopped only after playback is handed off.
     */
    public void playAd(LifecycleListener adsListener) {
        if (true == adStarted) {
            final String adStartedMessage = "Can't play, ad already started.";

            adsListener.onPlayError(adStartedMessage);

            playbackCallbacks.onPlayError(adStartedMessage);

            return;
        }

        if (null == nextAd) {
            selectNextAd();
        }

        if (null != nextAd) {
            adStarted = true;

            Object[] args = new Object[1];

            args[0] = nextAd.network;

            nextAd.callbacks = playbackCallbacks;

            nextAd.playAd(adsListener);

            stopOtherRequests(nextAd);

            nextAd = null;

            return;
        }

        final String noAdMessage = "No ready ads for playing";

        Logger.info(noAdMessage);

        adsListener.onPlayError(noAdMessage);

        playbackCallbacks.onPlayError(noAdMessage);
    }

    public PlaybackOrientation getOrientation() {
        return orientation;
    }

    public void onStopAds(Activity activity) {
        Logger.info("onStop called");

        OkHttpClient client = HttpClients.getClient();

        HttpClients.cancelAll(client, "LOAD_REQUEST");

        if (allAds != null) {
            for (AdNetwork ad : allAds) {
            }
        }
    }

    public void addPlayCallback(LifecycleListener adsListener) {
        this.playbackCallbacks.addListener(adsListener);
    }

    public void onResumeAds(Activity activity) {
        Logger.info("onResume called");

        if (allAds != null) {
            for (AdNetwork ad : allAds) {
                try {
                    ad.onStartActivity(activity);
                } catch (Exception e) {
                    Logger.info("onResume error:", e);

                    ErrorReporter.report(ErrorReporter.TYPE_LIFECYCLE, "onResume error:", e);
                }
            }
        }

        // Reloads only when the same Activity instance that paused resumes. The hash is cleared so
        // this happens once.
        if (tempActivityHash == activity.hashCode() && tempAds != null && tempAds.size() > 0 && activity != null) {
            Logger.info("Reading ads from temp list");

            tempActivityHash = 0;

            if (castListener != null) {
                this.loadAdsWithCast(activity, adsListener, castListener);
            } else {
                this.loadAds(activity, adsListener);
            }
        }
    }

    /**
     * Not read-only: it may move one ad from readyAds into nextAd, where the next playAd will use
     * it.
     */
    public boolean hasReadyAd() {
        if (nextAd == null) {
            selectNextAd();
        }

        return nextAd != null;
    }

    /**
     * Pausing halts every network's status checks. If loading had begun but nothing is ready yet,
     * and the activity is not finishing, the loaded set is saved so onResumeAds can restart it.
     */
    public void onPauseAds(Activity activity) {
        Logger.info("onPause called");

        OkHttpClient client = HttpClients.getClient();

        HttpClients.cancelAll(client, "LOAD_REQUEST");

        if (allAds != null) {
            for (AdNetwork ad : allAds) {

                try {
                    ad.onPauseActivity(activity);
                } catch (Exception e) {
                    Logger.info("onPause error:", e);

                    ErrorReporter.report(ErrorReporter.TYPE_LIFECYCLE, "onPause error:", e);
                }
            }
        }

        if (loadedAds != null && loadedAds.size() > 0 && !adStarted && !activity.isFinishing() && !hasReadyAd()) {
            Logger.info("Saving ads to temp list.");

            tempAds = Collections.synchronizedList(new ArrayList<AdNetwork>());

            for (AdNetwork loaded : loadedAds) {
                tempAds.add(loaded);
            }

            tempActivityHash = activity.hashCode();
        }
    }

    /**
     * CoreSdk is reset and both listeners dropped, so initSdks and loadAds with a new callback are
     * needed afterwards.
     */
    public void onDestroyAds(Activity activity) {
        Logger.info("onDestroy called");

        if (null != allAds) {
            for (AdNetwork ad : allAds) {
            }
        }

        CoreSdk.reset();

        initListener = null;

        adsListener = null;

        OkHttpClient client = HttpClients.getClient();

        HttpClients.cancelAll(client, "LOAD_REQUEST");
    }

}
