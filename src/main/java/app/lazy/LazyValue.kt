/*
 * Read-only holder that exposes one value of type T through a property.
 */
package app.lazy

interface LazyValue<out T> {
    val value: T
}
