package app.lazy

import device.permission.AsyncFileHelpers.UNINITIALIZED
import java.io.Serializable
import kotlin.InitializedLazyImpl

/** Lazy value that runs its initializer once, under a lock. */
class LazyValue2<T>(initializer: () -> T) : LazyValue<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile
    private var cachedValue: Any? = UNINITIALIZED
    private val lock: Any = this

    override val value: T
        get() {
            // The volatile read lets readers skip the lock once a value is cached.
            val _v1 = cachedValue
            if (_v1 !== UNINITIALIZED) {
                return _v1 as T
            }

            // Checked again under the lock, so only one thread runs the initializer. If it throws,
            // cachedValue stays UNINITIALIZED and the next read tries again.
            val t = synchronized(lock) {
                cachedValue.let { v2 ->
                    if (v2 === UNINITIALIZED) {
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
        if (cachedValue !== UNINITIALIZED) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
