/*
 * Relays AdMob paid events for a loaded interstitial to AdHelper.reportAdValue.
 */
package ads.admob.interstitial;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import ads.admob.AdHelper;

public final class PaidEventForwarder implements OnPaidEventListener {
    public final InterstitialLoadCallback owner;

    public PaidEventForwarder(InterstitialLoadCallback callback) {
        this.owner = callback;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public final void onPaidEvent(AdValue adValue) {
        // owner.owner is the AdmobInterstitialAd held by the InterstitialLoadCallback that created
        // this forwarder.
        AdHelper.reportAdValue(this.owner.owner, adValue);
    }
}
