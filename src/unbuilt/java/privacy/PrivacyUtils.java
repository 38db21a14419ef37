package privacy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrafen.lib.statistical.privacy.PrivacyManager;

/**
 * The user's privacy choice as the ad requests need it.
 */
public final class PrivacyUtils {

    /** True unless the user refused data collection. */
    public static boolean hasGot(@NonNull Context context) {
        return !PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context);
    }

    /** Ads are requested non-personalized when the user has not given consent. */
    public static boolean isNonPersonalized(@NonNull Context context) {
        return !hasGot(context);
    }
}
