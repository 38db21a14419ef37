package adrequest;

import android.content.Context;

/**
 * Requests an ad of the house network for an app id and placement id. The house ad server is not
 * part of this build, so every request ends in onFailure (no fill).
 */
public final class AdRequester {

    /** The result of one request. */
    public interface AdCallback<T> {
        void onResponse(T response);

        void onComplete();

        void onFailure(String message);
    }

    public static <T> void load(Context context, String appId, String placementId, AdCallback<T> callback) {
        callback.onFailure("no fill");
        callback.onComplete();
    }
}
