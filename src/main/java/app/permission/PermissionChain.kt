/*
 * Describes one permission request run: the permissions, rationale and permanently-denied
 * arguments, the rationale limit, a flag word and the rationale strategy. It also holds mutable
 * progress state: counters, a requesting marker and the dialog marker. equals, hashCode and
 * toString cover only the configuration, so changing attemptCount, rationaleCount, isRequesting or
 * dialogShown never alters a chain's hash.
 */
package app.permission

import java.util.Arrays

class PermissionChain(
    val permissions: Array<String>,
    val rationaleArgs: Arguments?,
    val permanentlyDeniedArgs: Arguments?,
    val maxRationaleCount: Int,
    val flag: Int,
    val rationStrategy: RationaleStrategy) {
    var attemptCount = 0
    var rationaleCount = 0
    var isRequesting = false
    /** Set once the permanently-denied prompt was handled for this chain. */
    var dialogShown = false
    /**
     * Fixed at 0 and not a constructor parameter, so it adds the same value to equals and hashCode
     * for every chain.
     */
    val maxRetryCount: Int = 0

    override fun equals(other: Any?) =
        this === other ||
                (other is PermissionChain &&
                        permissions == other.permissions &&
                        rationaleArgs == other.rationaleArgs &&
                        permanentlyDeniedArgs == other.permanentlyDeniedArgs &&
                        maxRetryCount == other.maxRetryCount &&
                        maxRationaleCount == other.maxRationaleCount &&
                        flag == other.flag &&
                        rationStrategy == other.rationStrategy)


    override fun hashCode(): Int {
        // Hashes array contents, so two arrays holding the same strings give the same starting
        // value.
        var result = Arrays.hashCode(permissions)
        // A null argument object contributes 0, so a chain without rationale arguments still
        // hashes.
        result = 31 * result + (rationaleArgs?.hashCode() ?: 0)
        result = 31 * result + (permanentlyDeniedArgs?.hashCode() ?: 0)
        result = 31 * result + maxRetryCount
        result = 31 * result + maxRationaleCount
        result = 31 * result + flag
        result = 31 * result + rationStrategy.hashCode()
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the contents, for example [a, b], instead of the array's
        // identity.
        return "Chain(permissions=${Arrays.toString(
            permissions)}, rationaleArgs=$rationaleArgs, permanentlyDeniedArgs=$permanentlyDeniedArgs, mMaxRetryCount=$maxRetryCount, mMaxRationaleCount=$maxRationaleCount, flag=$flag, rationStrategy=$rationStrategy)"
    }
}
