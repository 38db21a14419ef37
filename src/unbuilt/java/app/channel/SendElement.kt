/*
 * A queued sender that carries its element and the suspended sender's continuation. tryResumeSend
 * returns null when the continuation's tryResume fails, and RESUME_TOKEN otherwise. pollResult
 * hands out the element. Closing resumes the sender with the Closed cause, or with a new
 * ClosedSendChannelException when the cause is null.
 */
package app.channel

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.internal.Symbol

internal open class SendElement<E>(
    @JvmField val element: E,
    @JvmField val continuation: CancellableContinuation<Unit>
) : Send() {
    @OptIn(InternalCoroutinesApi::class)
    override fun tryResumeSend(): Symbol? {
        if (continuation.tryResume(Unit, null) == null) return null
        return RESUME_TOKEN
    }

    override fun completeResumeSend() = continuation.e()

    override val pollResult: E get() = element

    override fun resumeSendClosed(closed: Closed<*>) =
        continuation.resumeWith(Result.failure(closed.cause ?: ClosedSendChannelException("Channel was closed")))
    override fun toString(): String = "${this::class.java.simpleName}@${hexAddress(this)}($element)"
}
