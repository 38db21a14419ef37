/*
 * Handles the reply to an ad-limit request. On success the returned string is logged when test ads
 * are on and, if it is not empty, passed to AdLimitManager as new strategies. On completion the
 * config manager's limitRequested flag is cleared so another request can be made.
 */
package ad.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renrafen.lib.net.NetManager;
import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.config.limit.AdLimitManager;
import com.lanbelor.ads.utils.AdLogger;

import java.util.logging.Level;

public final class AdLimitCallback implements NetManager.FastCallback {

    public final AdConfigManager adLoader;

    public AdLimitCallback(final AdConfigManager adConfigManager) {
        adLoader = adConfigManager;
    }

    @Override
    public final void onSuccess(@Nullable Context context, Object data) {
        // The payload must be a String; any other type throws ClassCastException here.
        String limit = (String) data;
        if (AmberAdSdk.getInstance().isTestAd()) {
            AdLogger.LOGGER.log(Level.SEVERE, "AdLimit ==> " + limit, (Throwable) null);
        }

        if (!TextUtils.isEmpty(limit)) {
            AdLimitManager.getInstance(context).updateStrategies(limit, true);
        }
    }

    @Override
    public final void onFailed(@Nullable Context context, int errorCode, String errorMsg) {
        // No need.
    }

    @Override
    public final void onComplete(@Nullable Context context) {
        adLoader.limitRequested = false;
    }
}
