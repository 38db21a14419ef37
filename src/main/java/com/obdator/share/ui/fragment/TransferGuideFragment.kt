package com.obdator.share.ui.fragment

import android.view.View
import android.view.inputmethod.EditorInfo
import app.history.GuideClickListener
import app.listener.FragmentClickListener
import app.listener.MultiClickListener
import app.storage.FileTypeIcons
import app.transfer.listener.GuideEditorActionListener
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.databinding.TransferFragmentGuideBinding
import com.obdator.share.ui.adapter.GuideHeadPagerAdapter

/**
 * Onboarding: device name and avatar. "from" is "fromHome" on a first start (saving opens home) or
 * "fromSetting" (saving or back returns to settings).
 */
class TransferGuideFragment : BaseTransferFragment<TransferFragmentGuideBinding>() {
    /**
     * Null when no arguments were given; that case is handled like "fromHome".
     */
    var from: String? = null
    var headPagerAdapter: GuideHeadPagerAdapter? = null

    override fun popBackStack(): Boolean {
        // On a first start back is left to the activity, which closes the app.
        if (from == "fromSetting") {
            navigator?.replaceFragment(this)
            return true
        }
        return false
    }

    override fun initViews() {
        from = arguments?.getString("from")
        binding?.apply {
            // Only a screen opened from settings gets a back button; on a first start it is
            // hidden.
            if (from == "fromSetting") {
                backBar.setOnBackClickListener(FragmentClickListener(this@TransferGuideFragment, 7))
            } else {
                backBar.setBackViewVisibility(View.GONE)
            }

            // A stored name is shown locked; the edit button unlocks it.
            val name = settings.userName
            inputText.setText(name)
            // An empty name leaves the field editable and hides the edit button, because there is
            // nothing to unlock.
            inputText.isEnabled = name.isEmpty()
            imageButton.visibility = if (name.isEmpty()) View.GONE else View.VISIBLE
            // Single line plus the Done action makes the keyboard's action key reach
            // GuideEditorActionListener instead of inserting a newline.
            inputText.setSingleLine()
            inputText.imeOptions = EditorInfo.IME_ACTION_DONE
            inputText.setOnEditorActionListener(GuideEditorActionListener(this, this@TransferGuideFragment))
            imageButton.setOnClickListener(MultiClickListener(this, this@TransferGuideFragment, 3))
            actionButton.setOnClickListener(GuideClickListener(this, this@TransferGuideFragment, 2))

            guideImage.setImageResource(FileTypeIcons.iconResId(settings.userHead))
            headPagerAdapter = GuideHeadPagerAdapter(FileTypeIcons.iconResIds).apply {
                // The pager starts on the stored avatar, so settings.userHead is used as a
                // position in FileTypeIcons.iconResIds.
                selectedPosition = settings.userHead
                onPageSelected = { guideImage.setImageResource(FileTypeIcons.iconResId(it)) }
            }
            viewPager.adapter = headPagerAdapter
            pagerIndicator.setViewPager(viewPager)
        }
    }
}
