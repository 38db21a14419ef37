/*
 * Click handler for the dark-mode screen's back bar and its follow-system option.
 */
package app.transfer.listener

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.obdator.share.ui.fragment.TransferDarkModeFragment

/**
 * Action 0 is the back bar; any other value switches to follow-system mode.
 */
class DarkModeClickListener(
    private val fragment: TransferDarkModeFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.navigator?.onBackPressed()
            }

            else -> {
                val settings = fragment.settings
                // Only acts when the stored mode differs, so repeated taps do nothing; otherwise
                // it applies follow-system app-wide, saves it to settings and sets darkModeChanged
                // to true for observers of the view model.
                if (settings.darkMode != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    settings.darkMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    fragment.viewModel.darkModeChanged.value = true
                }
            }
        }

    }
}
