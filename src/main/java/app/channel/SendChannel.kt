package app.channel

interface SendChannel<in E> {
    /**
     * Sends [element] to this channel, suspending the caller if needed.
     */
    suspend fun send(element: E)

    /**
     * Non-suspending counterpart of send, reporting the outcome as a Boolean.
     */
    fun offer(element: E): Boolean

    /**
     * Closes this channel with an optional exceptional [cause].
     */
    fun close(cause: Throwable?): Boolean

   fun sendElement(element: E):Any?
}
