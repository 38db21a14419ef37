package ad.listener;

import androidx.annotation.NonNull;

import ad.error.AdError2;
import ad.Ad2;
import app.util2.AppUtils;
import adcore.AdControllers;
import cache.AdCacheManager;
import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.ad.listener.delegate.core.Action;
import controller.AdController;
import wrapper.NestedAdWrapper;

import java.util.List;

/**
 * 广告缓存相关事件
 */
public final class AdCacheListener extends ActionAdListener {

    public AdCacheListener(@NonNull Action action) {
        super(action);
    }

    @Override
    public final void onAdLoaded(@NonNull Ad2 ad) {
        if (action == Action.OUT) {
            // A NestedAdWrapper is unwrapped only to decide whether to keep the entry; the outer
            // ad is what gets removed.
            Ad2 adProxy = ad;
            if (ad instanceof NestedAdWrapper) {
                adProxy = ((NestedAdWrapper) ad).getWrappedAd();
            }

            // On close, banners (type 2) stay cached unless their platform is 50008 or 50020; a null
            // inner ad is removed.
            if (adProxy != null && adProxy.getAdTypeId() == 2
                    && adProxy.getAdPlatformId() != 50008
                    && adProxy.getAdPlatformId() != 50020) {
                return;
            }

            // 删除数据
            AdCacheManager.remove(ad);
        }
    }

    @Override
    public final void onAdReady(@NonNull Ad2 ad) {
        // On OUT fills for load methods in groups two or four without the cache strategy, the ads
        // of every other controller of the chain are evicted and only this owner's is kept.
        if (action == Action.OUT && ad instanceof AdControllers) {
            int loadMethod = ((AdControllers) ad).adConfig.loadMethod;
            if ((AppUtils.isInGroupTwo(loadMethod) || AppUtils.isInGroupFour(loadMethod)) && !AmberAdSdk.isEnableCacheStrategy(ad.getAdTypeId())) {
                // The ad must be AdControllers with an AdController, or the cast throws.
                AdController owner = (AdController) ((AdControllers) ad).controller;
                List<AdController> filledList = owner.chain;
                if (filledList != null) {
                    for (AdController controller : filledList) {
                        if (owner == controller) continue;
                        AdCacheManager.remove(controller);
                    }
                }
            }
        }
    }

    @Override
    public final void onAdExpired(@NonNull Ad2 ad) {}

    @Override
    public final void onAdReceived(@NonNull Ad2 ad, @NonNull AdError2 adError2) {
        // Only IN load failures clear the cache entry.
        if (action == Action.IN) {
            // 拉取广告失败，删除数据
            AdCacheManager.remove(ad);
        }
    }
}
