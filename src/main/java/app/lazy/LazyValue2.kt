package app.lazy

import app.util.CollectionUtils.uninitialized
import java.io.Serializable

/** Lazy value that runs its initializer once, under a lock. */
class LazyValue2<T>(initializer: () -> T) : LazyValue<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile
    private var cachedValue: Any? = uninitialized
    private val lock: Any = this

    override val value: T
        get() {
            // The volatile read lets readers skip the lock once a value is cached.
            val _v1 = cachedValue
            if (_v1 !== uninitialized) {
                return _v1 as T
            }

            // Checked again under the lock, so only one thread runs the initializer. If it throws,
            // cachedValue stays uninitialized and the next read tries again.
            val t = synchronized(lock) {
                cachedValue.let { v2 ->
                    if (v2 === uninitialized) {
                        val newTT = initializer!!()
                        cachedValue = newTT
                        // Drops the initializer so whatever it captured can be collected.
                        initializer = null
                        newTT
                    } else {
                        v2 as T
                    }
                }
            }
            return t as T
        }

    override fun toString(): String =
        if (cachedValue !== uninitialized) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = lazyOf(value)
}
