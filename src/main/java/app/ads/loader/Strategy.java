/*
 * Abstract base for ad loaders that holds the config, the load and event listeners, and the
 * adapter controllers. load() gives every adapter its own load-listener chain built from
 * getListener() and the one shared event listener. Adapters get no listeners from this class until
 * load() runs. resume and destroy do nothing here.
 */
package app.ads.loader;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lanbelor.ads.ad.listener.delegate.core.Action;
import com.lanbelor.ads.test.TestManager;

import java.util.List;

import ad.Ad2;
import app.ads.dispatch.ActionDispatcher;
import app.ads.dispatch.RevenueAdListener;
import app.ads.listener.AdEventListener;
import app.ads.listener.AdLoadListener;
import manager.AdManager;
import controller.AdController;

/**
 * 广告加载基类
 */
public abstract class Strategy<Ad extends Ad2>
implements Loader<Ad> {
    /**
     * Static, so every strategy shares one handler, and anything posted to it runs on the main
     * thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    @NonNull
    public final AdManager config;
    @NonNull
    public final AdLoadListener<Ad> loadListener;
    @NonNull
    public final AdEventListener<Ad> eventListener;
    @NonNull
    public final List<AdController> adapters;
    public final int adapterCount;

    public Strategy(@NonNull AdManager adConfig, @NonNull AdLoadListener<Ad> lisAdLoadListenerView, @NonNull AdEventListener<Ad> adEventListener, @NonNull List<AdController> list) {
        this.config = adConfig;
        this.loadListener = lisAdLoadListenerView;
        this.eventListener = adEventListener;
        this.adapters = list;
        // Read once here; the list is kept by reference, so later additions reach load() but not
        // this count.
        this.adapterCount = list.size();
    }

    @Override
    public final void load() {
        // 监听器代理
        for (AdController adapter:
        this.adapters) {
            this.config.getClass();
            AdLoadListener adLoadListener = getListener();
            // Nesting order, outermost first: ActionDispatcher, the TestManager proxy,
            // RevenueAdListener, then this proxy around getListener()'s result.
            ListenerProxy proxy = new ListenerProxy(adLoadListener);
            // 以 Action.IN 包装加载监听器后设置给适配器
            adapter.setLoadListener(new ActionDispatcher(TestManager.createInLoadListenerProxy(new RevenueAdListener(proxy)), Action.IN));
            adapter.setEventListener(this.eventListener);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }
}
