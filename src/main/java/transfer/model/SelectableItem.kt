package transfer.model

/**
 * The unchecked cast in init means a wrong value type only fails later, where the value is used as
 * T.
 */
class SelectableItem<T>(value: Any?, var selectable: Boolean) : ValueHolder<T> {
    @JvmField
    val value: T
    var selected = false

    init {
        this.value = value as T
    }

    override fun getValue(): T {
        return value
    }

    /**
     * Equality looks only at the value, and a null value is never equal to anything, itself
     * included.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ValueHolder<*>) {
            if (value != null) {
                value == other.getValue()
            } else false
        } else false
    }

    /**
     * Like equals, looks only at the value, so equal items hash alike whatever their flags.
     */
    override fun hashCode(): Int {
        return if (value != null) value.hashCode() else 0
    }
}
