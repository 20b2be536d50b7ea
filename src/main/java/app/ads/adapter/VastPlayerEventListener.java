/*
 * Maps VastPlayer events onto the owning VastAd. Ready sets playerReady and notifies. Start,
 * complete and dismiss become loaded, cancelled and closed, and clicks are posted to the main
 * thread.
 */
package app.ads.adapter;

import android.os.Handler;

import org.fenveto.ads.AdNetwork;
import org.nexage.sourcekit.vast.VASTPlayerListener;

final class VastPlayerEventListener implements VASTPlayerListener {
    final VastAd owner;
    VastPlayerEventListener(VastAd owner) {
        this.owner = owner;
    }

    @Override
    public final void vastClick() {
        AdNetwork.runOnMainThread(new AdClickNotifier(this.owner));
    }

    @Override
    public final void vastStart() {
        this.owner.notifyLoaded();
    }

    @Override
    public final void vastReady() {
        this.owner.playerReady = true;
        this.owner.notifyAdReady();
    }

    @Override
    public final void vastComplete() {
        this.owner.notifyCancelled();
    }

    @Override
    public final void vastDismiss() {
        this.owner.notifyClosed();
    }

    @Override
    public final void vastError(int error) {
        this.owner.log("vast error received:" + error);
        if(error == 5) {
            // retryCount is compared and then incremented, so with retryNumber 5 the checks 0..4
            // pass and the sixth error-5 event fails the ad; stopRequests sets retryCount past the
            // limit so the next one fails at once.
            if(owner.retryCount++ < owner.retryNumber) {
                (new Handler()).postDelayed(
                        new VastRetryRunnable(this), this.owner.retryDelay);
            } else {
                this.owner.log("retries requests reached max");
                this.owner.notifyFailed();
            }
        } else if(error == 1) {
            // Error 1 posts its status with false; every other code except 5 posts with true.
            this.owner.postStatus(String.valueOf(error), false);
        } else {
            this.owner.postStatus(String.valueOf(error), true);
        }
    }
}
