package app.lazy

import app.util.CollectionUtils.uninitialized
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Lazy value whose initializer may run in several threads at once; only the first computed result is kept.
 */
class SafePublicationLazyImpl<out T>(
    initializer: () -> T
) : LazyValue<T>, Serializable {
    @Volatile private var initializer: (() -> T)? = initializer
    // Named "d" because the field updater below looks it up by that name.
    @Volatile private var d: Any? = uninitialized

    override val value: T
        get() {
            // Fast path: a stored value is returned without calling the initializer.
            val _v1 = d
            if (_v1 !== uninitialized) {
                return _v1 as T
            }

            val initializerValue = initializer
            // if we see null in initializer here, it means that the value is already set by another thread
            if (initializerValue != null) {
                // Several threads may compute at once. Only the first compareAndSet stores its
                // result, and the other threads drop theirs and read d.
                val newValue = initializerValue()
                if (valueUpdater.compareAndSet(this, uninitialized, newValue)) {
                    // Releases the initializer's captured state. A null initializer also tells
                    // later readers the value is already stored.
                    initializer = null
                    return newValue
                }
            }

            return d as T
        }

    override fun toString(): String = if (d !== uninitialized) value.toString() else "Lazy value not initialized yet."

    /**
     * Serialized as an already initialized value, which forces initialization first.
     */
    private fun writeReplace(): Any = lazyOf(value)

    companion object {
        private val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafePublicationLazyImpl::class.java, Any::class.java, "d")
    }
}
