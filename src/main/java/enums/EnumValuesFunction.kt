/*
 * Wraps a fixed enum array as a function that returns that same array.
 */
package enums

class EnumValuesFunction<T : Enum<T>>(private val values: Array<T>) :
    kotlin.jvm.functions.Function0<Array<T>> {
    override fun invoke(): Array<T> = values
}
