package api;

import androidx.annotation.Nullable;

/**
 * Result of a call to the ad config server.
 */
public interface ApiCallback<T> {
    /**
     * Both the response and its data may be null.
     */
    void onResponse(@Nullable ApiResponse<T> response);

    void onFailure(@Nullable Throwable e);
}
