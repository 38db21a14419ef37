/*
 * A channel with no buffer of its own that queues unsent elements as Node entries in its send
 * list. offerInternal loops: it tries the base offer first, and if that fails it tries to enqueue
 * a Node. If a receiver shows up instead, it retries. On close, queued Nodes go to
 * onUndeliveredElement and any other sends are resumed with the Closed token.
 */
package app.channel

import kotlinx.coroutines.internal.UndeliveredElementException

/**
 * Channel that buffers elements in a linked list without a capacity limit.
 */
internal open class LinkedListChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractSendChannel<E>(onUndeliveredElement) {
    /**
     * The buffer is reported as always empty and never full, so a send is never refused for lack
     * of room.
     */
    protected final override val isBufferAlwaysEmpty: Boolean get() = true
    protected final override val isBufferEmpty: Boolean get() = true
    protected final override val isBufferAlwaysFull: Boolean get() = false
    protected final override val isBufferFull: Boolean get() = false

    protected override fun offerInternal(element: E): Any {
        // The loop repeats because offerAsReceiveOrNull can return a receiver that arrived in the
        // meantime, and the base offer must then be tried again.
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === OFFER_SUCCESS -> return OFFER_SUCCESS
                result === OFFER_FAILED -> {
                    // try to buffer
                    val node = Node(element)
                    // A null result means the node was queued; a Closed result ends the offer; any
                    // other receiver causes a retry.
                    val receive = offerAsReceiveOrNull(node)
                    when {
                        receive === null -> return OFFER_SUCCESS // node added to the list
                        receive is Closed<*> -> return receive // bail out if receive returned "Closed" token
                        // otherwise -- retry on underlying receive return
                    }
                }
                result is Closed<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun completeClosedSends(sends: Any?, closed: Closed<*>) {
        var onUndeliveredElementException: UndeliveredElementException? = null
        when {
            sends !== null -> when (sends) {
                is ArrayList<*> -> {
                    // Sends arrive either as a single Send or as an ArrayList, and the list is
                    // walked from its last index down; e.g. three sends are visited at indices 2,
                    // 1, 0.
                    for (i in sends.indices.reversed()) {
                        val send = sends[i] as Send
                        when (send) {
                            is Node<*> -> onUndeliveredElementException = onUndeliveredElement?.callUndeliveredHandler(send.element as E, onUndeliveredElementException)
                            else -> send.resumeSendClosed(closed)
                        }
                    }
                }
                else -> {
                    val send = sends as Send
                    when (send) {
                        is Node<*> -> onUndeliveredElementException = onUndeliveredElement?.callUndeliveredHandler(send.element as E, onUndeliveredElementException)
                        else -> send.resumeSendClosed(closed)
                    }
                }
            }

        }
        // Any handler exception is thrown only after every send has been processed.
        if (onUndeliveredElementException != null) throw onUndeliveredElementException
    }
}
