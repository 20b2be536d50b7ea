/*
 * Fans each ads, error and lifecycle callback out to every registered listener. Listeners sit in a
 * CopyOnWriteArraySet, so an equal listener is kept only once, and adding one during a broadcast
 * does not disturb the loop in progress. Most methods cast the whole set to the interface they
 * call, so each registered object must implement that interface. onMessage alone checks types, and
 * it routes to ErrorListener before AdsListener.
 */
package app.ads.adapter;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.fenveto.ads.AdsListener;
import org.fenveto.ads.ErrorListener;
import org.fenveto.ads.LifecycleListener;

public final class ListenerBroadcaster<T>
        implements AdsListener, ErrorListener, LifecycleListener {
    /**
     * Iteration follows insertion order, and each broadcast walks a snapshot of the set.
     */
    private final Set<T> listeners = new CopyOnWriteArraySet<T>();

    @Override
    public final void onFailure(int code, String message) {
        for(AdsListener listener : (Iterable<AdsListener>)(Iterable) this.listeners) {
            listener.onFailure(code, message);
        }
    }

    @Override
    public final void onStop() {
        for(LifecycleListener listener : (Iterable<LifecycleListener>)(Iterable) this.listeners) {
            listener.onStop();
        }
    }

    @Override
    public final void onPause() {
        for(LifecycleListener listener : (Iterable<LifecycleListener>)(Iterable) this.listeners) {
            listener.onPause();
        }
    }

    @Override
    public final void onResume() {
        for(LifecycleListener listener : (Iterable<LifecycleListener>)(Iterable) this.listeners) {
            listener.onResume();
        }
    }

    @Override
    public final void onStart() {
        for(LifecycleListener listener : (Iterable<LifecycleListener>)(Iterable) this.listeners) {
            listener.onStart();
        }
    }

    @Override
    public final void onResult(int code) {
        for(AdsListener listener : (Iterable<AdsListener>)(Iterable) this.listeners) {
            listener.onResult(code);
        }
    }

    public final void addListener(T listener) {
        // null is ignored, so broadcasts never call into a null listener.
        if(listener != null) {
            this.listeners.add(listener);
        }
    }

    @Override
    public final void onProgress(int code) {
        for(ErrorListener listener : (Iterable<ErrorListener>)(Iterable) this.listeners) {
            listener.onProgress(code);
        }
    }

    @Override
    public final void onMessage2(String message) {
        for(LifecycleListener listener : (Iterable<LifecycleListener>)(Iterable) this.listeners) {
            listener.onMessage2(message);
        }

    }

    @Override
    public final void onMessage(String message) {
        for(Object listener : this.listeners) {
            // An object implementing both interfaces gets the message only as an ErrorListener;
            // one implementing neither is skipped.
            if(listener instanceof ErrorListener) {
                ((ErrorListener)listener).onMessage(message);
            } else if(listener instanceof AdsListener) {
                ((AdsListener)listener).onMessage(message);
            }
        }

    }
}
