// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP requests with HttpURLConnection on background threads.
 */
public final class NetManager {

    /** Called on the request's thread: onSuccess or onFailed, then onComplete. */
    public interface FastCallback {
        void onSuccess(Context context, Object data);

        void onFailed(Context context, int errorCode, String errorMsg);

        void onComplete(Context context);
    }

    private static final NetManager INSTANCE = new NetManager();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "NetManager");
        thread.setDaemon(true);
        return thread;
    });

    public static NetManager getInstance() {
        return INSTANCE;
    }

    /**
     * A 2xx answer's body goes to onSuccess as a String; another status gives onFailed with that
     * status, an I/O error gives onFailed with -1. The callback may be null.
     */
    public void fastRequestStringAsync(final Context context, final String url, final Method method,
                                       final Map<String, String> headers, final Params params,
                                       final FastCallback callback) {
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(params == null ? url : params.appendTo(url)).openConnection();
                connection.setRequestMethod(method.name());
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                int code = connection.getResponseCode();
                if (code / 100 == 2) {
                    String body = read(connection.getInputStream());
                    if (callback != null) {
                        callback.onSuccess(context, body);
                    }
                } else if (callback != null) {
                    callback.onFailed(context, code, connection.getResponseMessage());
                }
            } catch (IOException e) {
                if (callback != null) {
                    callback.onFailed(context, -1, e.toString());
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (callback != null) {
                    callback.onComplete(context);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
