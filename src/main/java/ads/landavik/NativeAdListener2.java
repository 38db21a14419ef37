/*
 * Forwards SDK ad callbacks into the owning wrapper's callbacks. Load success and load failure are
 * each delivered at most once per wrapper, guarded by the attached flag. On success, the SDK's
 * title, text, image URLs and call to action are copied into the wrapper before loadCallback is
 * told. Clicks go to eventListener and request notices go to loadCallback. Show and close events
 * are ignored.
 */
package ads.landavik;

import com.lanbelor.ads.avazusdk.base.Ad;
import com.lanbelor.ads.avazusdk.base.AdError;
import com.lanbelor.ads.avazusdk.base.AdListener;
import com.lanbelor.ads.avazusdk.nativeads.NativeAdData;

import ad.error.AdError2;

public final class NativeAdListener2 implements AdListener {
    public final LandavikNativeAd owner;

    public NativeAdListener2(LandavikNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoadSuccess(Ad ad) {
        if (!owner.attached) {
            owner.attached = true;
            // If the SDK returns no data, the wrapper's fields keep their previous values, but
            // success is still reported.
            NativeAdData data = owner.nativeAd.getNativeAdData();
            if (data != null) {
                owner.title = data.title;
                owner.description = data.text;
                owner.iconImageUrl = data.iconImageUrl;
                owner.mainImageUrl = data.mainImageUrl;
                owner.callToAction = data.callToAction;
            }
            owner.loadCallback.onLoadSuccess(owner);
        }
    }

    @Override
    public final void onAdLoadFailure(Ad ad, AdError error) {
        if (!owner.attached) {
            owner.attached = true;
            // The SDK's error code and message are carried over unchanged into the framework's
            // error type.
            owner.loadCallback.onLoadFailure(owner, new AdError2<>(owner, error.getErrorCode(), error.getErrorMessage()));
        }
    }

    @Override
    public final void onAdShow(Ad ad) {
    }

    @Override
    public final void onAdClose(Ad ad) {
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // Not guarded by attached, so every SDK click is forwarded.
        owner.eventListener.onAdClicked(owner);
    }

    @Override
    public final void onAdRequest(Ad ad) {
        owner.loadCallback.onAdRequest(owner);
    }
}
