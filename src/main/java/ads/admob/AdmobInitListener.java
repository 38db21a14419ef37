/*
 * Bridges the Mobile Ads SDK's initialization callback to the platform creator: on completion it
 * calls notifySuccess, and the InitializationStatus it receives is not inspected.
 */
package ads.admob;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdmobInitListener implements OnInitializationCompleteListener {
    public final AdmobPlatformCreator creator;

    public AdmobInitListener(AdmobPlatformCreator admobPlatformCreator) {
        this.creator = admobPlatformCreator;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        this.creator.notifySuccess();
    }
}
