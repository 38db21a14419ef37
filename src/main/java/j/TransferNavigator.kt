/*
 * Contract between a host and its transfer fragments: swapping fragments, handling back, notices
 * when a transfer starts and finishes, and access to the current and previous fragments.
 */
package j

import androidx.fragment.app.Fragment
import com.obdator.share.base.BaseTransferFragment

interface TransferNavigator {
    /**
     * 替换fragment
     */
    fun replaceFragment(fragment: Fragment?)

    /**
     * back
     */
    fun onBackPressed()
    fun onTransferStarted(transferFragment: BaseTransferFragment<*>?)
    fun onTransferFinished(transferFragment: BaseTransferFragment<*>?)
    fun getCurrentFragment(): Fragment?
    fun getPreviousFragment(): Fragment?
}
