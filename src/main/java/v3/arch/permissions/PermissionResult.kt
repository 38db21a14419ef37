package v3.arch.permissions

/**
 * How a permission request ended; each request's complete callback gets one of these.
 */
enum class PermissionResult {
    GRANTED, DENIED, PERMANENTLY_DENIED, ERROR, IGNORE;

    /** A denied or failed request may be asked again while its chain has attempts left. */
    val isRetryState: Boolean
        get() = this == DENIED || this == ERROR
}
