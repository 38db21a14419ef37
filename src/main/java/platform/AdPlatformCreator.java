/*
 * Contract for one ad platform: register starts the platform's SDK init and reports the outcome to
 * the given callback, and createAd builds a controller for a host and an optional placement
 * config.
 */
package platform;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.utils.InitEventDispatcher;

import ads.storage.AdHost;
import config.AdConfig;
import controller.AdController;

/**
 * One ad platform (AdMob, Facebook, ...): initialises its SDK and builds its ad controllers.
 */
public interface AdPlatformCreator {
    int getPlatformId();

    int getSubPlatformId();

    int getVersionCode();

    @NonNull
    String getPlatformName();

    /**
     * SdkStartupTask calls this once per configured platform, passing as platform the key the
     * creator is stored under.
     */
    void register(@NonNull Context context, int platform, @NonNull InitEventDispatcher.Callback listener);

    @NonNull
    Bundle getExtras();

    @Nullable
    AdController createAd(@NonNull AdHost adHost, @Nullable AdConfig placement);
}
