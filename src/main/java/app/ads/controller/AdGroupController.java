/*
 * A group strategy that starts loading on every ad controller at once. Destruction and the load
 * listener are handled by a ParallelController, which is built from the same manager, listeners,
 * controller data and controller list.
 */
package app.ads.controller;

import androidx.annotation.NonNull;

import com.lanbelor.ads.data.ControllerData;

import java.util.List;

import ad.Ad2;
import controller.AdController;
import app.ads.listener.AdEventListener;
import app.ads.listener.AdLoadListener;
import manager.AdManager;
import ads.parallel.ParallelController;
import app.ads.loader.Strategy;

/**
 * 组模式的策略：同时加载组内所有广告控制器。
 */
public final class AdGroupController extends Strategy<Ad2> {

    @NonNull public final ParallelController delegate;

    /**
     * 构造函数，用于使用给定的参数初始化AdGroupController对象。
     *
     * @param manager 广告管理器，不能为空。
     * @param listener 广告加载监听器，不能为空。
     * @param eventListener 广告事件监听器，不能为空。
     * @param data 控制器数据，不能为空。
     * @param controllers 广告控制器列表，不能为空。
     */
    public AdGroupController(@NonNull AdManager manager,
                      @NonNull AdLoadListener listener,
                      @NonNull AdEventListener eventListener,
                      @NonNull ControllerData data,
                      @NonNull List<AdController> controllers) {
        super(manager, listener, eventListener, controllers);
        delegate = new ParallelController(manager, listener, eventListener, data, controllers);
    }

    @Override
    public final void loadAds() {
        // Each controller's loadAd() is called in list order without waiting for any result. An
        // empty list starts nothing and produces no callback from here.
        for (AdController controller : adapters) {
            controller.loadAd();
        }
    }

    @Override
    public final void destroy() {
        // Cleanup is left entirely to the delegate; this class keeps no state of its own to
        // release.
        delegate.destroy();
    }

    @Override
    public final AdLoadListener<Ad2> getListener() {
        // Results are reported through the delegate's listener, not through the listener passed to
        // the base class.
        return delegate.getListener();
    }
}
