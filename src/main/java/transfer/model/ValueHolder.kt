package transfer.model

/**
 * Lets SelectableItem compare equal to any holder of the same value.
 */
interface ValueHolder<T> {

    /**
     * Returns the current value.
     */
    fun getValue(): T
}
