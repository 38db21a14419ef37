/*
 * Abstract AdControllers base for ads shown through a view. It holds the optional view returned by
 * getAdView and caches adType from the config, which must be a BannerAdConfig or the constructor's
 * cast fails.
 */
package ad.nativeview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.model.AdDetails;
import adcore.AdControllers;
import config.BannerAdConfig;
import controller.AdController;

public abstract class AdViewHolder extends AdControllers implements AdDetails {

    @Nullable
    public View adView;
    public final int adType;

    public AdViewHolder(@NonNull AdController baseAdController) {
        super(baseAdController);
        this.adType = ((BannerAdConfig) adConfig).adType;
    }

    @Nullable
    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public final int getRetryCount() {
        return adType;
    }
}
