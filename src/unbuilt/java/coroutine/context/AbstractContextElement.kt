package coroutine.context

/**
 * Base class for an implementation of a [CoroutineContext.Element].
 * It frees the developer from having to write the corresponding `get` implementation
 * by just specifying the element's [key].
 */
public abstract class AbstractContextElement(
    public override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element {
    /**
     * A single element holds nothing else, so the operation is applied exactly once, to itself.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)
}
