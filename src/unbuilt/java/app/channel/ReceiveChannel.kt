package app.channel

import java.util.concurrent.CancellationException

/**
 * A [Channel] that is specialized only for receiving operations
 */
interface ReceiveChannel<out E> {
    fun cancel(cause: CancellationException?)

    /**
     * Returns a new iterator to receive elements from this channel using a `for` loop.
     */
    operator fun iterator(): ChannelIterator<E>

    /**
     * Returns without suspending; the result is untyped, unlike receive.
     */
    fun poll(): Any?

    suspend fun receive(): ReceiveResult<E>
}
