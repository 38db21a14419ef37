/*
 * A SendElement that, after it is successfully removed from the queue, passes its element to
 * onUndeliveredElement. Any exception from that handler is reported through
 * handleCoroutineException, using the continuation's context.
 */
package app.channel

import kotlinx.coroutines.CancellableContinuation

internal class SendElementWithHandler<E>(
    element: E,
    continuation: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : SendElement<E>(element, continuation) {
    override fun remove(): Boolean {
        // When removal fails, no handler runs and false is returned.
        if (!super.remove()) return false
        undeliveredElement()
        return true
    }
    override fun undeliveredElement() {
        val context = continuation.context
        val e = onUndeliveredElement.callUndeliveredHandler(element, null)
        if (e != null) handleCoroutineException(context, e)
    }

}
