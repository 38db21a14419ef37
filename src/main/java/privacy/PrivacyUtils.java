package privacy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrafen.lib.statistical.privacy.PrivacyManager;

/**
 * The user's privacy choice as the ad requests need it.
 */
public final class PrivacyUtils {

    /** Ads are requested non-personalized while the user's consent is not given. */
    public static boolean isNonPersonalized(@NonNull Context context) {
        // Whenever hasGot is false the request is non-personalized, with no third state.
        return !PrivacyManager.hasGot(context);
    }
}
