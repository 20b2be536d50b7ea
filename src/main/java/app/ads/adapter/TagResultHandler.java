/*
 * Reacts to a VastAd tag result. On 100 it starts a new VAST request on a VastRequestTask, with a
 * fresh cache buster. Any other code clears playerReady and posts an error status.
 */
package app.ads.adapter;

import android.os.AsyncTask;
import android.os.Build;

import org.fenveto.core.Logger;

final class TagResultHandler implements TagListener {
    final VastAd owner;

    TagResultHandler(VastAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onTagResult(int result) {
        if(result == 100) {
            Logger.debug("Vast request");
            if(owner.tag != null) {
                // A request still in flight is cancelled, so its onPostExecute does not run and
                // only the newest response builds the player.
                if(owner.vastRequest != null) {
                    owner.vastRequest.cancel(true);
                }

                owner.vastRequest = new VastRequestTask(owner);
                String requestUrl = VastTagBuilder.withCacheBuster(owner.tag);
                Logger.debug("Request: %s", requestUrl);
                // executeOnExecutor exists from API 11; the thread pool runs the request beside
                // other AsyncTasks instead of on the serial default.
                if(Build.VERSION.SDK_INT >= 11) {
                    owner.vastRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{requestUrl});
                } else {
                    owner.vastRequest.execute(requestUrl);
                }
            } else {
                Logger.error("Can\'t request ad, tag is null");
                owner.playerReady = false;
                owner.postStatus("Can\'t request ad, tag is null", true);
            }
        } else {
            Logger.error("Failed setting tag");
            owner.playerReady = false;
            owner.postStatus("Failed setting tag", true);
        }

    }
}
