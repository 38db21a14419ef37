/*
 * Abstract queued sender. tryResumeSend returns a token on success and is followed by
 * completeResumeSend. resumeSendClosed handles a closed channel, and undeliveredElement does
 * nothing by default.
 */
package app.channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Symbol

/**
 * Represents a sender for a specific element.
 */
internal abstract class Send : LockFreeLinkedListNode() {
    abstract fun tryResumeSend(): Symbol?
    abstract fun completeResumeSend()
    abstract fun resumeSendClosed(closed: Closed<*>)
    open fun undeliveredElement() {}
    abstract val pollResult: Any?
}
