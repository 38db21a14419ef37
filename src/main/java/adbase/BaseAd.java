package adbase;

import android.content.Context;

import com.lanbelor.ads.avazusdk.base.Ad;

/**
 * Base of the house network's ads: the context, app id and placement id they were built with.
 */
public abstract class BaseAd implements Ad {
    private final Context context;
    private final String appId;
    private final String placementId;

    /**
     * All three values are kept as given. No null or empty check is made on the ids.
     */
    public BaseAd(Context context, String appId, String placementId) {
        this.context = context;
        this.appId = appId;
        this.placementId = placementId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
