@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.context

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Persistent context for the coroutine. It is an indexed set of [Element] instances.
 * An indexed set is a mix between a set and a map.
 * Every element in this set has a unique [Key].
 */
public interface CoroutineContext {
    /**
     * Returns the element with the given [key] from this context or `null`.
     */
    public operator fun <E : Element> get(key: Key<E>): E?

    /**
     * Accumulates entries of this context starting with [initial] value and applying [operation]
     * from left to right to current accumulator value and each element of this context.
     */
    public fun <R> fold(
        initial: R,
        operation: (R, Element) -> R
    ): R

    /**
     * Returns a context containing elements from this context and elements from other [context].
     * The elements from this context with the same key as in the other one are dropped.
     */
    public operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) {
            // Adding the empty context returns this context unchanged.
            this
        } else {
            // Folds the right-hand context into this one. Each element first removes any same-key
            // entry from the accumulator, so the right side wins on duplicate keys.
            context.fold(this) { acc: CoroutineContext, element: Element ->
                val removed: CoroutineContext = acc.minusKey(element.key)
                // When nothing else is left, the element alone is the context and needs no
                // CombinedContext wrapper.
                if (removed === EmptyCoroutineContext) element
                else {
                    // make sure interceptor is always last in the context (and thus is fast to get when present)
                    val interceptor: ContinuationInterceptor? =
                        removed.get<ContinuationInterceptor>(ContinuationInterceptor)
                    if (interceptor == null) CombinedContext(removed, element)
                    else {
                        val left: CoroutineContext = removed.minusKey(ContinuationInterceptor)
                        // When the interceptor was the only other element, the result is just the
                        // element followed by the interceptor.
                        if (left === EmptyCoroutineContext) CombinedContext(element, interceptor)
                        else CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }

    /**
     * Returns a context containing elements from this context , but without an element with
     * the specified [key].
     */
    public fun minusKey(key: Key<*>): CoroutineContext

    /**
     * Key for the elements of type [E] in this [CoroutineContext].
     */
    public interface Key<E : Element>

    /**
     * An element of the [CoroutineContext]. An element of the coroutine context is a singleton context by itself.
     */
    public interface Element : CoroutineContext {
        /**
         * A key of this coroutine context element.
         */
        public val key: Key<*>

        /**
         * Keys are compared for equality and the cast is unchecked, so each key must belong to a
         * single element type.
         */
        public override operator fun <E : Element> get(key: Key<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        /**
         * Removing its own key leaves the empty context, which plus treats as nothing left.
         */
        public override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) (EmptyCoroutineContext) else (this)
    }
}
