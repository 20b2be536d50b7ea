/*
 * Callback fired when an ad's load attempt ends, true on success.
 */
package app.ads.adapter;

public interface AdInitListener {
    void onInitCompleted(boolean result);
}
