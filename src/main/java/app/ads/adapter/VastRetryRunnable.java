/*
 * Runs one delayed VAST retry. If the owner is still not ready and not stopped, it cancels any
 * pending request and sends a new one with a fresh cache buster, the same steps TagResultHandler
 * takes on a good tag.
 */
package app.ads.adapter;

import android.os.AsyncTask;
import android.os.Build;

import org.fenveto.core.Logger;

final class VastRetryRunnable implements Runnable {
    final VastPlayerEventListener listener;

    VastRetryRunnable(VastPlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The retry fires after retryDelay; by then a player may be ready or requests stopped, and
        // then nothing is sent.
        if(!listener.owner.isReady() && !listener.owner.stopped) {
            Logger.debug("VAST %s retry: %s", listener.owner.configId, Integer.valueOf(listener.owner.retryCount));
            VastAd owner = listener.owner;
            Logger.debug("Vast request");
            if(owner.tag != null) {
                if(owner.vastRequest != null) {
                    owner.vastRequest.cancel(true);
                }

                owner.vastRequest = new VastRequestTask(owner);
                String requestUrl = VastTagBuilder.withCacheBuster(owner.tag);
                Logger.debug("Request: %s", requestUrl);
                if(Build.VERSION.SDK_INT >= 11) {
                    owner.vastRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{requestUrl});
                } else {
                    owner.vastRequest.execute(requestUrl);
                }
            } else {
                // A null tag ends the retry chain with an error status and playerReady cleared.
                Logger.error("Can\'t request ad, tag is null");
                owner.playerReady = false;
                owner.postStatus("Can\'t request ad, tag is null", true);
            }
        }

    }
}
