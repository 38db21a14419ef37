/*
 * A channel that declares no buffer: it reports its buffer as always empty and always full at
 * once, and stores nothing itself.
 */
package app.channel

/**
 * Channel without a buffer.
 */
internal open class RendezvousChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractSendChannel<E>(onUndeliveredElement) {
    protected final override val isBufferAlwaysEmpty: Boolean get() = true
    protected final override val isBufferEmpty: Boolean get() = true
    protected final override val isBufferAlwaysFull: Boolean get() = true
    protected final override val isBufferFull: Boolean get() = true
}
