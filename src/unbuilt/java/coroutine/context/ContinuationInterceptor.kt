package coroutine.context

/**
 * A context element that intercepts coroutine continuations.
 */
public interface ContinuationInterceptor : CoroutineContext.Element {
    /**
     * The key that defines *the* context interceptor.
     */
    public companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * Returns continuation that wraps the original [continuation], thus intercepting all resumptions.
     * This function can be used to properly wrap the execution context in which all the
     * continuation code is executed and provide other useful wrappers.
     */
    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * Invoked when a continuation is no longer needed.
     * A [continuation] no longer needed can be also a wrapper obtained from [interceptContinuation].
     * This function can be used to free up resources once a coroutine's execution has finished.
     * Moreover, when a [continuation] is released, it's expected to be no longer passed to `interceptContinuation`.
     */
    public fun releaseInterceptedContinuation(continuation: Continuation<*>)
}
