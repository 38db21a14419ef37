/*
 * Startup task that fetches the advertising id, stores it, posts a delayed task, creates the
 * shared SdkCore and installs a CrashHandler as the default uncaught-exception handler. The id
 * lookup blocks on Google Play services, so run belongs off the main thread. A failed lookup is
 * logged and the rest still runs; a failure in any later step is logged and skips the steps after
 * it.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import app.util2.AdvertisingIdStore;
import app.util2.AppUtils;
import app.util2.CrashHandler;
import app.util2.DelayedTaskScheduler;
import app.util2.InitConfig;
import app.util2.SdkCore;

public final class AdvertisingInitTask implements Runnable {
    public final String tag = "";
    public final Context context;

    public AdvertisingInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AdvertisingIdClient.Info id = null;

        try {
            id = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (GooglePlayServicesNotAvailableException e) {
            AppUtils.logErrorWithThrowable("Utils", "Failed to get AdvertisingIdClient: ", e);
        } catch (GooglePlayServicesRepairableException e) {
            AppUtils.logErrorWithThrowable("Utils", "Failed to get AdvertisingIdClient: ", e);
        } catch (Exception e) {
            AppUtils.logErrorWithThrowable("Utils", "Failed to get AdvertisingIdClient: ", e);
        }

        // When no info was obtained, value keeps this initial assignment and is saved as it is.
        String value = "";
        if (id != null) {
            value = id.getId();
        }

        final String keywords = tag;
        try {
            AdvertisingIdStore.save(context, value);
            InitConfig config = new InitConfig(keywords);
            DelayedTaskScheduler scheduler = DelayedTaskScheduler.getInstance();
            scheduler.config = config;
            scheduler.delayMillis = config.delayMillis;
            DelayedTaskScheduler startScheduler = DelayedTaskScheduler.getInstance();
            // Posts the task on the handler of the instance that getInstance returns, after that
            // instance's delayMillis.
            startScheduler.handler.postDelayed(startScheduler.task, startScheduler.delayMillis);
            // Lazily create the shared SdkCore instance.
            if (SdkCore.instance == null) {
                synchronized (SdkCore.class) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating an SdkCore.
                    if (SdkCore.instance == null) {
                        SdkCore.instance = new SdkCore(context);
                    }
                }
            }
            // Prepare CrashHandler.
            Thread.UncaughtExceptionHandler handler =
                    new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
            // The CrashHandler receives the default handler that was installed before it.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        } catch (Exception e) {
            AppUtils.logErrorWithThrowable("Logging", "Failed to initialize", e);
        }
    }
}
