package app.ads.loader;

import app.ads.listener.AdLoadListener;
import ad.Ad2;

/**
 * 广告加载接口
 */
public interface Loader<Ad extends Ad2> {

    /**
     * The listener that Strategy.load wraps for each adapter.
     */
    AdLoadListener<Ad> getListener();

    void load();

    /** Starts loading the ads, after load() has set up the listeners. */
    void loadAds();

    void resume();

    void destroy();
}
