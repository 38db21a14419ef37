/*
 * Presents an enum's constants as a read-only list. It asks the provider for the array on first
 * use and caches it. Each lookup uses the constant's ordinal as its index, so contains and indexOf
 * take constant time. Serialization writes a proxy that holds the array.
 */
package enums

import java.io.Serializable
import kotlin.enums.EnumEntriesSerializationProxy

class EnumEntriesList<T : Enum<T>>(
    valuesProvider: EnumValuesFunction<T>
) : kotlin.collections.AbstractList<T>(), Serializable {

    private val valuesProvider: kotlin.jvm.functions.Function0<Array<T>> = valuesProvider

    @Volatile
    private var cachedValues: Array<T>? = null

    private val values: Array<T>
        get() = cachedValues ?: valuesProvider.invoke().also { cachedValues = it }

    override val size: Int
        get() = values.size

    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        // An element is reported absent if its ordinal is out of range or its slot holds a
        // different constant.
        return values.getOrNull(ordinal) == element
    }

    override operator fun get(index: Int): T {
        val values = this.values
        if (index in values.indices) return values[index]
        throw IndexOutOfBoundsException("index: $index, size: ${values.size}")
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (values.getOrNull(ordinal) == element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)

    private fun writeReplace(): Any = EnumEntriesSerializationProxy(values)
}
