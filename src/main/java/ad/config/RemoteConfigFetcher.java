/*
 * Wraps the Firebase Remote Config singleton with a one-time settings setup and a throttled fetch.
 * getConfig applies a six-hour minimum fetch interval the first time it runs. fetch does nothing
 * while a fetch is running or within six hours of the last successful one. The completion listener
 * clears the running flag and records the time only on success.
 */
package ad.config;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class RemoteConfigFetcher {

  public static volatile long lastFetchTime;
  public static volatile boolean fetching = false;

  public static boolean initialized = false;

  public static FirebaseRemoteConfig getConfig() {
    FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
    if (initialized) {
      return config;
    }

    // Checked again under the class lock so the settings are applied once even when several
    // threads arrive together.
    synchronized (RemoteConfigFetcher.class) {
      if (!initialized) {
        final int configUpdateIntervalSeconds = 21600; // 6 hours
        FirebaseRemoteConfigSettings settings =
            new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(configUpdateIntervalSeconds)
                .build();
        config.setConfigSettingsAsync(settings);
        initialized = true;
      }
    }

    return config;
  }

  public static void fetch() {
    // 6 hours
    if ((System.currentTimeMillis() - lastFetchTime)
        < 21600000L) {
      // lastFetchTime starts at 0, so the first call always passes this check.
      return;
    }
    if (fetching) {
      return;
    }

    fetching = true;
    Task<Boolean> task = getConfig().fetchAndActivate();
    task.addOnCompleteListener(completeListener);
  }

  private static final OnCompleteListener<Boolean> completeListener =
      new OnCompleteListener<Boolean>() {
    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
      fetching = false;
      if (task.isSuccessful()) {
        lastFetchTime = System.currentTimeMillis();
      }
    }
  };
}
