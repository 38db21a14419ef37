package app.ads.loader;

import app.ads.listener.AdLoadListener;
import ads.model.Ad2;

/**
 * 广告加载接口
 */
public interface Loader<Ad extends Ad2> {

    /**
     * The listener that Strategy.load wraps for each adapter.
     */
    AdLoadListener<Ad> getListener();

    void load();

    void resume();

    void destroy();
}
