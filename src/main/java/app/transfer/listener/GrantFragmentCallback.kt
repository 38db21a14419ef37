package app.transfer.listener

import com.obdator.share.ui.fragment.TransferGrantFragment

class GrantFragmentCallback(val fragment: TransferGrantFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A non-null String value refreshes the rows; null is ignored.
        if (value as String? != null){
            fragment.refresh()
        }
    }
}
