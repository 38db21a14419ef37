/*
 * Forwards each of the three load callbacks, unchanged and on the calling thread, to the listener
 * it was built with. Strategy.load nests one of these inside the revenue and dispatch wrappers it
 * hands to adapters.
 */
package app.ads.loader;

import androidx.annotation.NonNull;

import ad.Ad2;
import ad.error.AdError2;
import app.ads.listener.AdLoadListener;

/**
 * 广告回调代理
 */
public final class ListenerProxy implements AdLoadListener {
    @NonNull
    public final AdLoadListener delegate;

    public ListenerProxy(@NonNull AdLoadListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdReady(@NonNull Ad2 ad) {
        delegate.onAdReady(ad);
    }

    @Override
    public final void onAdExpired(@NonNull Ad2 ad) {
        delegate.onAdExpired(ad);
    }

    @Override
    public final void onAdReceived(@NonNull Ad2 ad, @NonNull AdError2 error) {
        delegate.onAdReceived(ad, error);
    }
}
