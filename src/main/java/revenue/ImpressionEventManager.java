/*
 * Work is done on a dedicated HandlerThread, so database, config and analytics calls stay off the
 * callers' threads. The public methods only post messages: trackImpression posts what=3 with the
 * controller, and requestValueUpdate posts what=2 after dropping any queued one. Case 1 reloads
 * the pending list from the DAO, though neither public method sends it. All handler cases run on
 * the one looper thread, and that is where pendingImpressions is read and written.
 */
package revenue;

import ad.config.RemoteConfigFetcher;
import ad.model.AdImpressionInfo;
import ads.db.dao.ImpressionDao;
import ads.event.common.CommonEventConfig;
import ads.event.common.CommonEventReporter;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renrafen.lib.config.GlobalConfig;
import com.lanbelor.ads.config.db.AdsDatabase;
import com.lanbelor.ads.data.AdData;
import com.lanbelor.ads.utils.AdLogger;
import com.lanbelor.ads.utils.AnalyticsEvents;

import adcore.AdControllers;
import naming.AdTypeNames;
import ecpm.VirtualEcpmAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 记录广告展示并上报广告价值
 */

public final class ImpressionEventManager {

    /**
     * Building the singleton starts the worker thread and opens the impression DAO when the class
     * initializes.
     */
    public static final ImpressionEventManager instance = new ImpressionEventManager();
    public final ImpressionDao impressionDao = AdsDatabase.getInstance(GlobalConfig.getInstance().getGlobalContext()).getAdImpressionDao();
    public final Handler eventHandler;
    /**
     * In-memory impressions: replaced by case 1, added to by case 3 and scanned by case 2. The
     * handler is the only code here that touches it.
     */
    public List<AdImpressionInfo> pendingImpressions = new ArrayList<>();
    public volatile boolean running;

    public ImpressionEventManager() {
        HandlerThread thread = new HandlerThread("UAC3EventManager");
        thread.start();
        eventHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        pendingImpressions = impressionDao.findAll();
                        break;
                    }
                    case 2: {
                        List<AdData> all = AdRevenueUtils.getAllAds();
                        Set<AdImpressionInfo> updates = new HashSet<>();
                        // Backfills values: each pending impression with no positive value takes
                        // the eCPM/1000 of a configured ad whose placement id equals its unit id.
                        // For example, an eCPM of 2.5 gives 0.0025. If several ads match, the last
                        // one wins, and the set ensures each impression is saved once.
                        for (AdImpressionInfo info : pendingImpressions) {
                            if (info.value <= 0) {
                                for (AdData data : all) {
                                    if (data.getEcpm() > 0 && TextUtils.equals(info.unitId, data.getPlacementId())) {
                                        // id matched, and update related impression
                                        info.value = data.getEcpm() / 1000.0;
                                        updates.add(info);
                                    }
                                }
                            }
                        }
                        if (updates.size() > 0) {
                            int updated = impressionDao.adjustImpressions(updates);
                            if (updated > 0) {
                                AdRevenueUtils.logEvent(String.format("广告价值更新成功%d条", updated));
                            }
                        }
                        break;
                    }
                    case 3: {
                        AdControllers c = (AdControllers) msg.obj;
                        // 修改用户价值
                        final int platId = c.getPlatformId();
                        // These three platforms have their eCPM re-resolved from config, except
                        // 50001 when it already carries a positive value.
                        if (Arrays.asList(50002, 50001, 50044).contains(platId) &&
                                !(platId == 50001 && c.getValue() > 0)) {
                            c.ecpm = AdRevenueUtils.resolveEcpm(c);
                        }
                        // Read after the eCPM override above, so it reflects any resolved eCPM.
                        final double imprValue = c.getValue();

                        AdImpressionInfo ad = new AdImpressionInfo();
                        ad.chainId = c.getChainId();
                        ad.adFormat = c.adFormat;
                        ad.placementId = c.placementId;
                        ad.platformId = c.getPlatformId();
                        ad.unitId = c.getUnitId();
                        // Stored per impression as value/1000; for example, 3.0 becomes 0.003. A
                        // non-positive value is stored as 0, which case 2 can fill in later.
                        ad.value = imprValue > 0 ? (imprValue / 1000) : 0;
                        ad.timestamp = System.currentTimeMillis();
                        // persistence to storage
                        impressionDao.addAds(ad);
                        AdLogger.log("UAC3EventManager==> add ad impression: " + ad, null);
                        // pending
                        pendingImpressions.add(ad);
                        // 上报 切割后的广告价值
                        if (imprValue > 0) {
                            // Holds the reporter's lock so this config fetch and the reports don't
                            // interleave with other code locking the same object.
                            synchronized (CommonEventReporter.INSTANCE) {
                                RemoteConfigFetcher.fetch();
                                String key = "user_value_piecewise";
                                String value = RemoteConfigFetcher.getConfig().getString(key);
                                AdRevenueUtils.logEvent(String.format("CommonEvent:远程配置 %s:%s", key, value));
                                try {
                                    // Each valid piecewise config entry is reported. A parse error
                                    // stops the remaining entries and is only printed.
                                    JSONArray array = new JSONArray(value);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject o = array.getJSONObject(i);
                                        CommonEventConfig config = new CommonEventConfig(o);
                                        if (config.isValid()) {
                                            CommonEventReporter.reportCommonEvent(config);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (c.getPlatformId() == 50001 || c.getPlatformId() == 50002) {
                            final double imprValx = c.controller instanceof VirtualEcpmAd ? ((VirtualEcpmAd)c.controller).getEcpm() : 0D;
                            // Uses the virtual eCPM when it is positive, otherwise the configured
                            // one. Unlike the stored impression, this value is not divided by
                            // 1000, and a negative value is sent as 0.
                            final double value = imprValx > 0 ? imprValx : AdRevenueUtils.resolveEcpm(c);
                            // report ad value
                            Bundle bundle = new Bundle();
                            bundle.putString("ad_style", AdTypeNames.getStyleName(c.adFormat));
                            bundle.putString("ad_platform", String.valueOf(c.getPlatformId()));
                            bundle.putString("ad_amber_app_id", c.getAmberAppId());
                            bundle.putString("ad_unit_id", c.getUnitId());
                            bundle.putString("ad_placement_id", c.placementId);
                            bundle.putString("ad_event_time", String.valueOf(System.currentTimeMillis()));
                            bundle.putString("ad_step", String.valueOf(c.getAdStep()));
                            bundle.putString("ad_load_method", c.loadParams.loadMethod);
                            bundle.putDouble("value", value >= 0 ? value : 0d);
                            bundle.putString("currency", "USD");
                            try {
                                // Analytics failures are swallowed so the handler thread keeps
                                // processing messages.
                                AnalyticsEvents.logEvent(bundle, "ecpm_user_ad_value_new");
                            } catch (Exception ignored) {
                            }
                        }

                        break;
                    }
                    default:
                        break;
                }

            }
        };
    }

    /**
     * A positive virtual eCPM is copied onto the controller before posting, so case 3 sees it. The
     * impression itself is recorded later on the worker thread.
     */
    public synchronized void trackImpression(@NonNull AdControllers c) {
        // 虚拟 ecpm
        if (c.controller instanceof VirtualEcpmAd) {
            double ecpm = ((VirtualEcpmAd) c.controller).getEcpm();
            if (ecpm > 0) {
                c.ecpm = ecpm;
            }
        }

        AdRevenueUtils.logEvent("**********************************************************************************************************");

        Message m = eventHandler.obtainMessage();
        m.what = 3;
        m.obj = c;
        eventHandler.sendMessage(m);
    }

    public synchronized void requestValueUpdate() {
        // Removing any queued backfill first means bursts of requests result in a single pass.
        eventHandler.removeMessages(2);
        eventHandler.sendEmptyMessage(2);
    }
}
