/*
 * Decides once per install whether this user is in the roughly one-in-ten sample for ad logging.
 * The choice is stored in shared preferences so later runs reuse it. INSTANCE is built on first
 * class access and needs GlobalConfig's context to be available by then.
 */
package app.ads.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrafen.lib.config.GlobalConfig;
import ads.storage.AmberAdPrefs;

import java.util.Random;

public final class SampleUserFlag {
    public final static SampleUserFlag INSTANCE = new SampleUserFlag();

    public final boolean sampleUser;

    public SampleUserFlag() {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "AmberAd_Preference", Context.MODE_PRIVATE);

        int flag = sharedPreferences.getInt("ad_log_sample_user_flag", -1);
        if (flag == -1) {
            // about one user in ten is sampled; a stored 0 marks a sampled user
            int i = new Random().nextInt(10) == 0 ? 1 : 0;
            sampleUser = (i != 0);
            AmberAdPrefs.getEditor(context)
                    .putInt("ad_log_sample_user_flag", i ^ 1)
                    .apply();
        } else {
            // Any stored value other than 0 means the user is not sampled.
            sampleUser = flag == 0;
        }
    }
}
