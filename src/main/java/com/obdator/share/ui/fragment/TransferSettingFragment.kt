/*
 * Builds a settings screen that shows the user's head icon and name, gives each setting row its
 * click listener and leading icon, and keeps a summary line in step with the dark mode value.
 * initViews does all the setup, and two LiveData observers refresh the profile and the summary on
 * each change. onDestroyView switches the status bar color back and empties the cache. Row icons
 * come from loadDrawable, which scales each one to the same fixed square.
 */
package com.obdator.share.ui.fragment

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import app.transfer.listener.SettingClickListener
import app.transfer.listener.SettingClickListener2
import app.transfer.listener.SettingGuideClickListener
import com.obdator.share.R
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.databinding.TransferFragmentSettingBinding
import app.storage.FileTypeIcons

class TransferSettingFragment : BaseTransferFragment<TransferFragmentSettingBinding>() {
  private val cache = mutableMapOf<Any?, Any>()

  override fun clearCache() {
    cache.clear()
  }

  /**
   * Back is always reported as handled by returning true, after the navigator is asked to replace
   * with this fragment.
   */
  override fun popBackStack(): Boolean {
    navigator?.replaceFragment(this@TransferSettingFragment)
    return true
  }

  override fun initViews() {
    setStatusBarColor(R.color.share_bg_un)

    binding?.apply {
      // Runs on each profileChanged emission, with this fragment as lifecycle owner, and rereads
      // the head and name from settings rather than from the emitted value.
      viewModel.profileChanged.observe(this@TransferSettingFragment) {
        iconImage.setImageResource(
          FileTypeIcons.iconResId(viewModel.settings.userHead),
        )
        val name2 = viewModel.settings.userName
        footerText.text = name2
      }

      backBar.setOnBackClickListener(
        SettingClickListener2(
          this@TransferSettingFragment,
          0,
        ),
      )

      settingTwoText.setOnClickListener(
        SettingGuideClickListener(
          this@TransferSettingFragment,
          0,
        ),
      )

      settingsContainer.setOnClickListener(
        SettingClickListener(
          this@TransferSettingFragment,
          0,
        ),
      )

      settingThreeText.setOnClickListener(
        SettingClickListener2(
          this@TransferSettingFragment,
          1,
        ),
      )

      settingFourText.setOnClickListener(
        SettingGuideClickListener(
          this@TransferSettingFragment,
          1,
        ),
      )

      settingFiveText.setOnClickListener(
        SettingClickListener(
          this@TransferSettingFragment,
          1,
        ),
      )

      settingSixText.setOnClickListener(
        SettingClickListener2(
          this@TransferSettingFragment,
          2,
        ),
      )

      // One drawable instance, bounded at its intrinsic size, serves as the trailing arrow for
      // four rows; setCompoundDrawables draws only drawables whose bounds are already set.
      val arrowDrawable =
        ResourcesCompat.getDrawable(resources, R.drawable.ic_double_arrow_right, null)?.apply {
          setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

      // The first row gets only a leading icon and no trailing arrow.
      settingOneText.setCompoundDrawables(loadDrawable(R.drawable.ic_remove_ads), null, null, null)

      settingThreeText.setCompoundDrawables(
        loadDrawable(R.drawable.ic_background),
        null,
        arrowDrawable,
        null,
      )
      settingFourText.setCompoundDrawables(
        loadDrawable(R.drawable.ic_sharing_history),
        null,
        arrowDrawable,
        null,
      )
      settingFiveText.setCompoundDrawables(
        loadDrawable(R.drawable.ic_transfer_speed),
        null,
        arrowDrawable,
        null,
      )
      settingSixText.setCompoundDrawables(
        loadDrawable(R.drawable.ic_disguise),
        null,
        arrowDrawable,
        null,
      )
    }

    // Only night modes 2 (dark), 1 (light) and -1 (system) set the summary. Any other value leaves
    // the previous text in place.
    viewModel.darkModeChanged.observe(this) {
      // Summary text follows the current dark mode setting
      when (settings.darkMode) {
        2 -> {
          binding?.summaryText?.text =
            this@TransferSettingFragment.resources.getString(R.string.share_settings_two_msg)
        }

        1 -> {
          binding?.summaryText?.text =
            this@TransferSettingFragment.resources.getString(R.string.share_setting_language_two)
        }

        -1 -> {
          binding?.summaryText?.text =
            this@TransferSettingFragment.resources.getString(R.string.share_spanish_language)
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Runs after super, so the status bar goes back to share_bg_sub once this view is torn down,
    // replacing the share_bg_un set in initViews.
    setStatusBarColor(R.color.share_bg_sub)
    clearCache()
  }

  /**
   * Loads a drawable and bounds it to a square whose side is the share_xl dimension in pixels; for
   * example, if share_xl is 24dp on a 3x screen, the icon is 72x72. Returns null when the resource
   * yields no drawable.
   */
  fun loadDrawable(@DrawableRes resId: Int): Drawable? {
    val drawableSize = resources.getDimensionPixelSize(R.dimen.share_xl)
    return ResourcesCompat.getDrawable(resources, resId, null)?.apply {
      setBounds(0, 0, drawableSize, drawableSize)
    }
  }
}
