package api;

import androidx.annotation.Nullable;

/**
 * A parsed answer of the ad config server.
 */
public final class ApiResponse<T> {
    @Nullable
    public final T data;

    /**
     * data may be null, and toString then prints data=null.
     */
    public ApiResponse(@Nullable T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiResponse{data=" + data + '}';
    }
}
