/*
 * Runnable that fetches the monitoring config and, if one comes back, parses its sample rates into
 * SampleRateConfig.
 */
package app.monitor.config;

import org.json.JSONObject;

import crashguard.CrashGuard;

public final class MonitoringConfigTask implements Runnable {
    @Override
    public final void run() {
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        // Any throwable goes to CrashGuard instead of propagating out of run.
        try {
            JSONObject monitoringConfig = SampleRateConfig.fetchMonitoringConfig();
            if (monitoringConfig != null) {
                SampleRateConfig.parseSampleRates(monitoringConfig);
            }
        } catch (Throwable e) {
            CrashGuard.handle(this, e);
        }
    }
}
