/*
 * Callback with no arguments that makes TransferGrantFragment refresh itself.
 */
package app.transfer.listener

import com.obdator.share.ui.fragment.TransferGrantFragment

class GrantRefreshAction(private val fragment: TransferGrantFragment) : () -> Unit {
    override fun invoke() {
        fragment.refresh()
    }
}
