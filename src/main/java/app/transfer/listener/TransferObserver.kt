/*
 * LiveData observer that passes each new value to handler. Every caseIndex branch, including else,
 * makes the same call, so caseIndex never changes what happens.
 */
package app.transfer.listener

import androidx.lifecycle.Observer

/** Generic LiveData [Observer] driven by a [caseIndex] and a handler. */
class TransferObserver(private val handler: (Any?) -> Unit, private val caseIndex: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> handler(value)
            1 -> handler(value)
            2 -> handler(value)
            3 -> handler(value)
            4 -> handler(value)
            5 -> handler(value)
            6 -> handler(value)
            else -> handler(value)
        }
    }
}
