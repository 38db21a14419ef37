package app.channel

import kotlinx.coroutines.internal.Symbol

internal interface ReceiveSide<in E> {
    /**
     * Returned to the offering side once this receiver has been resumed with its value.
     */
    val offerResult: Any

    /**
     * Tries to resume receive with the specified [value] and returns a non-null token if succeeded.
     */
    fun tryResumeReceive(value: Any?): Symbol?
    fun completeResumeReceive(value: E)
}
