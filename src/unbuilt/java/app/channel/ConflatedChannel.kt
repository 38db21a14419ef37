/*
 * A channel that stores at most one element, with all access guarded by a single ReentrantLock. An
 * offer first tries to hand the element to a waiting receiver, but only when nothing is stored.
 * Otherwise it replaces the stored element and passes the old one to onUndeliveredElement. A poll
 * takes the stored element and clears it, and cancellation drops it through the same handler.
 */
package app.channel

import kotlinx.coroutines.internal.UndeliveredElementException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Channel with `CONFLATED` strategy for [capacity].
 */
internal open class ConflatedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractSendChannel<E>(onUndeliveredElement) {
    /**
     * The buffer never reports full, so a sender is never refused for lack of room; it counts as
     * empty only while value is EMPTY.
     */
    protected final override val isBufferAlwaysEmpty: Boolean get() = false
    protected final override val isBufferEmpty: Boolean get() = value === EMPTY
    protected final override val isBufferAlwaysFull: Boolean get() = false
    protected final override val isBufferFull: Boolean get() = false

    override val bufferDebugString: String get() = "(value=$value)"

    private val lock = ReentrantLock()

    /**
     * The EMPTY sentinel keeps "nothing stored" apart from a stored null element.
     */
    private var value: Any? = EMPTY

    @Suppress("UNCHECKED_CAST")
    override fun offerInternal(element: E): Any {
        var result: ReceiveSide<E>? = null
        lock.withLock {
            // Closure is checked inside the lock, so the Closed token is returned before anything
            // is stored.
            closedForSend?.let { return it }
            // if there is no element, then try to deliver
            if (value === EMPTY) {
                loopForEachReceive@ while (true) {
                    val receive = takeFirstReceiveOrNull() ?: break
                    // A Closed entry in the receive queue ends the offer with that token.
                    if (receive is Closed<*>) return receive
                    val token = receive.tryResumeReceive(element)
                    // the receiver took the element; it is completed outside the lock
                    if (token != null) {
                        result = receive
                        break@loopForEachReceive
                    }
                }
            }
            if (result == null) {
                // As this channel is conflated we should
                // replace the old value with the new one
                val previous = value
                // The old element's handler runs first, but its exception is thrown only after the
                // new element is stored; e.g. stored A, offer B: the handler gets A, value becomes
                // B, then the error propagates.
                val onUndeliveredElementException: UndeliveredElementException? =
                    if (previous !== EMPTY)
                        onUndeliveredElement?.callUndeliveredHandler(previous as E, null)
                    else
                        null
                value = element
                if (onUndeliveredElementException != null)
                    throw onUndeliveredElementException
                return OFFER_SUCCESS
            }
        }
        // result is non-null here, because the null case returned inside the lock.
        val receive = result!!
        receive.completeResumeReceive(element)
        return receive.offerResult
    }

    /**
     * Registering a receiver takes the same lock, so it cannot interleave with offerInternal's
     * check of value and the receive queue.
     */
    override fun enqueueReceive(receive: Receive<E>): Boolean = lock.withLock {
        super.enqueueReceive(receive)
    }


    override fun pollInternal(): Any? = lock.withLock {
        // When empty, a poll returns the Closed token if there is one, otherwise POLL_FAILED.
        if (value === EMPTY) return closedForSend ?: POLL_FAILED
        val result = value
        value = EMPTY
        return@withLock result
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCancelIdempotent(wasClosed: Boolean) {
        // The stored element is cleared under the lock; the handler's exception is thrown only
        // after the base cancellation has run.
        val onUndeliveredElementException = lock.withLock {
            val previous = value
            val e = if (previous !== EMPTY)
                onUndeliveredElement?.callUndeliveredHandler(previous as E, null)
            else
                null
            value = EMPTY
            e
        }
        super.onCancelIdempotent(wasClosed)
        if (onUndeliveredElementException != null) throw onUndeliveredElementException
    }
}
