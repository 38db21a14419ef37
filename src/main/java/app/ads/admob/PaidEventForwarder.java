/*
 * Passes each paid event from the AdView to AdHelper.reportAdValue, together with the BannerAd
 * that owns the view.
 */
package app.ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import ads.admob.AdHelper;

public final class PaidEventForwarder implements OnPaidEventListener {
    public final BannerAd owner;

    public PaidEventForwarder(BannerAd bannerAd) {
        this.owner = bannerAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdHelper.reportAdValue(owner, adValue);
    }
}
