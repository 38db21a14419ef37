/*
 * Marks that a channel is closed and stands in as both a send and a receive side. Its resume
 * attempts always succeed with RESUME_TOKEN and complete without doing anything. offerResult and
 * pollResult return the object itself, so a caller detects closure by checking for a Closed
 * result.
 */
package app.channel

import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.internal.Symbol

/**
 * Represents a closed channel.
 */
internal class Closed<E>(
    @JvmField val cause: Throwable?
) : Send(), ReceiveSide<E> {
    override fun tryResumeReceive(value: Any?): Symbol? = RESUME_TOKEN
    override fun completeResumeReceive(value: E) {}

    override val offerResult: Any get() = this
    override val pollResult: Any get() = this
    override fun tryResumeSend(): Symbol? = RESUME_TOKEN
    override fun completeResumeSend() {}
    override fun resumeSendClosed(closed: Closed<*>) {}

    /**
     * With a null cause this yields a new ClosedReceiveChannelException.
     */
    val closeCause: Throwable get() = cause ?: ClosedReceiveChannelException("Channel was closed")

    override fun toString(): String = "Closed@${hexAddress(this)}[$cause]"
}
