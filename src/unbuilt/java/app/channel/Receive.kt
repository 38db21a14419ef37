package app.channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Represents an attempt to receive from a channel.
 * [Receive] is a [LockFreeLinkedListNode], so it can be added to the waiting queue.
 */
internal abstract class Receive<in E> : LockFreeLinkedListNode(), ReceiveSide<E> {
    /**
     * A receiver that took an element reports OFFER_SUCCESS, whereas Closed reports itself.
     */
    final override val offerResult: Any get() = OFFER_SUCCESS

    abstract fun resumeReceiveClosed(closed: Closed<*>)

    /**
     * Null by default, meaning no callback for an undelivered value.
     */
    open fun undeliveredHandler(value: E): ((Throwable) -> Unit)? = null
}
