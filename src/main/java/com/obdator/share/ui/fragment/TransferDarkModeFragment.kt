/*
 * Shows the dark mode choice as three radio buttons, checks the one that matches the stored
 * setting, and gives the back bar and each button a listener built from this fragment and an
 * integer code.
 */
package com.obdator.share.ui.fragment

import androidx.appcompat.app.AppCompatDelegate
import app.listener.FragmentClickListener
import app.preview.ClickHandler
import app.transfer.listener.DarkModeClickListener
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.databinding.TransferFragmentDarkModeBinding

/**
 * Dark mode: system, light or dark. Each radio button's listener stores the AppCompatDelegate
 * night mode in TransferSettings.darkMode and applies it.
 */
class TransferDarkModeFragment : BaseTransferFragment<TransferFragmentDarkModeBinding>() {

    /**
     * Back never reaches the activity, because true is returned even when navigator is null and no
     * call is made.
     */
    override fun popBackStack(): Boolean {
        navigator?.replaceFragment(this)
        return true
    }

    override fun initViews() {
        binding?.apply {
            // Any stored value other than MODE_NIGHT_YES or MODE_NIGHT_NO checks the system
            // button, so one button always starts checked.
            when (settings.darkMode) {
                AppCompatDelegate.MODE_NIGHT_YES -> radioDark.isChecked = true
                AppCompatDelegate.MODE_NIGHT_NO -> radioLight.isChecked = true
                else -> radioSystem.isChecked = true
            }
            backBar.setOnBackClickListener(DarkModeClickListener(this@TransferDarkModeFragment, 0))
            radioSystem.setOnClickListener(DarkModeClickListener(this@TransferDarkModeFragment, 1))
            radioLight.setOnClickListener(ClickHandler(this@TransferDarkModeFragment, 7))
            radioDark.setOnClickListener(FragmentClickListener(this@TransferDarkModeFragment, 5))
        }
    }
}
