/*
 * Chooses the placement id for an ad request. A non-empty bidding-response id always wins.
 * Otherwise test mode uses the test id, and the SDK id is the fallback when test mode is off or
 * the test id is empty.
 */
package placement;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.utils.AdLogger;

public final class PlacementIdSelector {

    public static String selectRequestPlacementId(@NonNull String sdkPlacementId, @Nullable String biddingResponsePlacementId, @Nullable String sdkTestPlacementId) {
        String requestPlacementId = null;
        boolean biddingResponsePlacementIdExists = !TextUtils.isEmpty(biddingResponsePlacementId);
        boolean isTestAd = AmberAdSdk.getInstance().isTestAd();

        // If test ad is enabled, take biddingResponsePlacementId firstly if it's existing, or else take sdkTestPlacementId.
        if (isTestAd) {
            if (biddingResponsePlacementIdExists) {
                requestPlacementId = biddingResponsePlacementId;
            } else {
                requestPlacementId = sdkTestPlacementId;
            }
        }
        // If requestAdPlacementId is still empty, take biddingResponsePlacementId firstly if it's existing, or else take sdkPlacementId.
        if (TextUtils.isEmpty(requestPlacementId)) {
            if (biddingResponsePlacementIdExists) {
                requestPlacementId = biddingResponsePlacementId;
            } else {
                requestPlacementId = sdkPlacementId;
            }
        }

        AdLogger.logDebug(String.format("FB=>selectRequestSdkPlacementId#sdkPlacementId:%s,biddingResponsePlacementId:%s,sdkTestPlacementId:%s,requestSdkPlacementId:%s",
                sdkPlacementId, biddingResponsePlacementId, sdkTestPlacementId, requestPlacementId));

        return requestPlacementId;
    }
}
