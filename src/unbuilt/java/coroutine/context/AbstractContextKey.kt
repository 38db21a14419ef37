package coroutine.context

/**
 * Base class for an implementation of a [CoroutineContext.Key] that is used as a
 * subkey (a _key of the key_) in cases when the element of its key, its _parent key_,
 * is being implemented.
 */
public abstract class AbstractContextKey<out B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    safeCast: (CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    /**
     * A base key that is itself an AbstractContextKey passes on its own rootKey, so every nesting
     * depth shares one root.
     */
    private val safeCast: (CoroutineContext.Element) -> E? = safeCast

    // The key at the root of the chain of base keys
    private val rootKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractContextKey<*, *>) baseKey.rootKey else baseKey
}
