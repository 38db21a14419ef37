package adrequest;

import android.content.Context;

/**
 * Requests an ad of the house network for an app id and placement id. The house ad server is not
 * part of this build, so every request ends in onFailure (no fill) unless a test sets testResponse.
 */
public final class AdRequester {

    /** Test hook (tests only): while set, every request is answered with this response. */
    public static Object testResponse;

    /** The result of one request. */
    public interface AdCallback<T> {
        void onResponse(T response);

        void onComplete();

        void onFailure(String message);
    }

    @SuppressWarnings("unchecked")
    public static <T> void load(Context context, String appId, String placementId, AdCallback<T> callback) {
        // The callback runs synchronously, on the caller's thread, before load returns.
        if (testResponse != null) {
            // The cast is unchecked: a response of another type fails only where the callback uses
            // it.
            callback.onResponse((T) testResponse);
        } else {
            callback.onFailure("no fill");
        }
        // onComplete always follows, after either outcome.
        callback.onComplete();
    }
}
