package app.lazy

import kotlin.LazyThreadSafetyMode
import kotlin.UnsafeLazyImpl

/** Factory functions to create [LazyValue] instances. */
class LazyFactory {
    companion object {
        /** Creates a [LazyValue] whose initialization follows the given [mode]. */
        fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): LazyValue<T> =
            when (mode) {
                // SYNCHRONIZED runs the initializer at most once. PUBLICATION may run it in
                // several threads but keeps the first result. NONE has no locking and suits
                // single-thread use only.
                LazyThreadSafetyMode.SYNCHRONIZED -> LazyValue2(initializer)
                LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
                LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
            }

        /** Creates a new instance of [LazyValue2] used for thread-safe lazy initialization. */
        fun <T> synchronizedLazy(initializer: () -> T): LazyValue2<T> = LazyValue2(initializer)

    }
}
