/*
 * Reads and writes the private "AmberAd_Preference" store; the first-open time is read through the
 * global context and is 0 when it was never stored.
 */
package ads.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.RestrictTo;

import com.renrafen.lib.config.GlobalConfig;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AmberAdPrefs {

    public static long getFirstOpenTime() {
        return GlobalConfig.getInstance().getGlobalContext()
                .getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE)
                .getLong("lib_ad_first_open_time", 0L);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Edits are not saved until the caller applies or commits the returned editor.
        return context.getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE).edit();
    }
}
