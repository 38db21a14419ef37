/*
 * A function object that does nothing, for places that need a () -> Unit.
 */
package app.storage

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
