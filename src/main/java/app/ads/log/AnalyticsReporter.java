/*
 * Sends an ad log event as a GET to the configured host's /adslog.php through NetManager's async
 * string call, with the event name in _eventName and the caller's map merged into the parameters.
 * Callers use the shared ins instance. The read lock is held only while the request is built and
 * handed over, so concurrent senders do not block each other.
 */
package app.ads.log;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.net.Method;
import com.renrafen.lib.net.NetManager;
import com.renrafen.lib.net.Params;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

// 广告日志上报
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AnalyticsReporter {
    // 读写锁
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public final void sendAdLog(Context context, String eventName, HashMap data) {
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        readLock.lock();
        try {
            // A null or empty event name sends nothing, and the finally block still releases the
            // lock.
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            NetManager netManager = NetManager.getInstance();
            if (!(context instanceof Application)) {
                context = context.getApplicationContext();
            }
            GlobalConfig globalConfig = GlobalConfig.getInstance();
            // The host is read on every call, so a changed domain config affects the next event.
            String host = globalConfig.getDomainConfig().getDomainUrl(1);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(host);
            stringBuilder.append("/adslog.php");
            String dynamicUrl = stringBuilder.toString();
            Params params = Params.create("_eventName", eventName);
            params.merge(data);
            netManager.fastRequestStringAsync(context, dynamicUrl, Method.GET, null, params, null);
        } finally {
            readLock.unlock();
        }
    }

    public static final AnalyticsReporter ins = new AnalyticsReporter();
}
