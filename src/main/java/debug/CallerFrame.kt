/*
 * Links a frame to an optional caller frame, forming a chain.
 */
package debug

interface CallerFrame {
    fun getCallerFrame(): CallerFrame?
}
