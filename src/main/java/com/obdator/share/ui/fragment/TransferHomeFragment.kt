/*
 * A home screen that hosts a two-page ViewPager, with the share page at index 0 and the history
 * page at index 1, under a tab bar with custom views. initViews fills the fragments list that
 * popBackStack later reads. popBackStack handles a back press in stages: it ends the history
 * page's edit mode, returns to the default tab, and finally exits on a second press within 2000
 * ms. animateBottomBar slides the tab bar in or out and locks paging while the bar is hidden. When
 * the screen is opened from TransferGuideFragment with a network available, an ad overlay covers
 * it until the ad finishes.
 */
package com.obdator.share.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.renrafen.lib.net.NetUtil
import com.obdator.share.R
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.base.BaseTransferTabFragment
import com.obdator.share.databinding.TransferFragmentHomeBinding
import com.obdator.share.ui.adapter.FileTypePagerAdapter
import com.google.android.material.tabs.TabLayout
import ads.helper.AdHelper
import app.transfer.listener.HideOnAnimationEnd
import app.util.CollectionUtils
import helper.ToastHelper
import transfer.model.TabBean

class TransferHomeFragment : BaseTransferFragment<TransferFragmentHomeBinding>() {
    /**
     * Created only for the guide-with-network case in initViews, and its ad unit is destroyed in
     * onDestroy.
     */
    private var adLoader: AdHelper? = null
    /**
     * Filled by initViews, and its order is relied on: index 0 is the share page and index 1 is
     * the history page.
     */
    private var fragments: ArrayList<BaseTransferTabFragment<*>>? = null
    /**
     * The time of the back press that last showed the exit toast, 0 until the first such press.
     */
    private var lastBackPressTime = 0L
    private val cache = mutableMapOf<String, Any>()

    /**
     * Returning true consumes the press. Only the double-press branch passes it on to super.
     */
    override fun popBackStack(): Boolean {
        // Index 1 is the history page created in initViews; this throws if fragments holds fewer
        // than two pages.
        val myContent = fragments?.get(1)
        if (myContent is TransferHistoryFragment && myContent.isEditModeActive()) {
            myContent.resetSelection()
            return true
        }
        // The tab bar is shown again here because animateBottomBar may have hidden it while
        // paging.
        if (binding?.viewPager?.currentItem != Constants.defaultTab) {
            binding?.viewPager?.currentItem = Constants.defaultTab
            binding?.tabLayout?.isVisible = true
            return true
        }
        // For example, a press at 10000 ms shows the toast and stores 10000. A press at 11500 ms
        // gives a gap of 1500 < 2000 and exits. A press at 12500 ms instead gives a gap of 2500,
        // so the toast shows again and the time is reset.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            return super.popBackStack()
        } else {
            ToastHelper.show(R.string.press_back_again_to_exit)
            lastBackPressTime = System.currentTimeMillis()
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad is released when the fragment itself is destroyed, not when its view is.
        adLoader?.let { it.adUnit.destroy() }
    }

    override fun initViews() {
        setStatusBarColor(R.color.transfer_color_mian)
        binding?.apply {
            // The tabs take their titles from the pager adapter once it is set below, so the
            // custom-view loop must run after viewPager.adapter is assigned.
            tabLayout.setupWithViewPager(viewPager)
            // The order matches the fragments list, so tab i gets tabItem[i].
            val tabItem = arrayListOf(
                TabBean(
                    R.string.transfer_str_send,
                    R.drawable.transfer_btn_main_send
                ),
                TabBean(
                    R.string.transfer_str_receive,
                    R.drawable.transfer_btn_main_receive
                )
            )
            fragments = arrayListOf(
                TransferShareFragment().apply {
                    arguments = Bundle()
                },
                TransferHistoryFragment().apply {
                    arguments = Bundle().apply {
                        // The history page is configured with is_send set to false.
                        putBoolean("is_send", false)
                    }
                }
            )
            val pagerAdapter = FileTypePagerAdapter(
                fragments!!, ArrayList(tabItem.map { item ->
                    getString(
                        item.text
                    )
                }),
                childFragmentManager
            )
            viewPager.adapter = pagerAdapter
            // Any index where getTabAt returns null is skipped.
            for (i in 0 until tabLayout.tabCount) {
                tabLayout.getTabAt(i)?.let { tab ->
                    val entry = tabItem[i]
                    // 载入自定义tab视图
                    val tabView = LayoutInflater.from(context)
                        .inflate(R.layout.transfer_tab_item, null)
                    tabView.findViewById<TextView>(R.id.tvTabText)!!.apply {
                        setText(entry.text)
                        // Each tab starts with the unselected color on both its text and its icon
                        // tint, and the listener below switches the colors on selection.
                        this@TransferHomeFragment.resources.getColor(R.color.transfer_tab_item_unselected_color).also {
                            setTextColor(it)
                            tabView.findViewById<ImageView>(R.id.ivTabIcon)!!.apply {
                                setImageResource(entry.icon)
                                drawable.setTint(it)
                            }
                        }
                    }
                    // The TabBean is kept on the view as its tag.
                    tabView.tag = entry
                    tab.customView = tabView
                }
            }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Reselecting a tab applies the selected color again.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    tab?.customView?.apply {
                        resources.getColor(R.color.transfer_tab_item_selected_color).also {
                            findViewById<TextView>(R.id.tvTabText)!!.setTextColor(it)
                            findViewById<ImageView>(R.id.ivTabIcon)!!.drawable.apply {
                                setTint(it)
                            }
                        }
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.apply {
                        resources.getColor(R.color.transfer_tab_item_selected_color).also {
                            findViewById<TextView>(R.id.tvTabText)!!.setTextColor(it)
                            findViewById<ImageView>(R.id.ivTabIcon)!!.drawable.apply {
                                setTint(it)
                            }
                        }
                    }
                    // 回到第一页时重新显示底部tab栏
                    if (viewPager.currentItem == 0) {
                        animateBottomBar(true, null)
                    }
                }

                // 未被选中的 非 重新点击
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.apply {
                        resources.getColor(R.color.transfer_tab_item_unselected_color).also {
                            findViewById<TextView>(R.id.tvTabText)!!.setTextColor(it)
                            findViewById<ImageView>(R.id.ivTabIcon)!!.drawable.apply {
                                setTint(it)
                            }
                        }
                    }
                }
            })
            // 默认选中制定数据
            tabLayout.selectTab(tabLayout.getTabAt(Constants.defaultTab))
            // The tab listener is already registered at this point, so selecting the default tab
            // applies its selected colors.
            viewPager.currentItem = Constants.defaultTab
            val configuration = requireContext().resources.configuration
            // uiMode is masked down to its night bits, so only the night flag decides the
            // dark-mode layout.
            val isDarkMode =
                (configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
            val bottomView = bottomView

            val lineDivider = lineDivider
            // In dark mode the divider is shown and bottomView is hidden, and in light mode the
            // reverse.
            if (isDarkMode) {
                lineDivider.root.isVisible = true
                bottomView.isGone = true
            } else {
                lineDivider.root.isGone = true
                bottomView.isVisible = true
            }

            // 是否由界面跳转
            val cameFrom = arguments?.getString("from", "")
            // Without arguments cameFrom is null, and without the key it is an empty string, so
            // neither case shows the ad.
            if (cameFrom == "TransferGuideFragment" && NetUtil.hasNetWork(activity)) {
                // The status bar takes the theme color while the overlay is visible and is
                // restored in onAdFinished.
                setStatusBarColor(R.color.bg_theme)
                adGuide.root.isVisible = true
                adLoader = AdHelper("AD_PLACEMENT_ID").apply {
                    listener = object : AdHelper.HelperCallback {
                        override fun onContinue() {
                        }

                        override fun onAdFinished() {
                            setStatusBarColor(R.color.transfer_color_mian)
                            adGuide.root.isVisible = false
                        }
                    }
                }
                activity?.let {
                    // 2000 ms is the load timeout; the listener set above hides the overlay in
                    // onAdFinished.
                    adLoader?.loadAd(
                        it,
                        lifecycleScope,
                        2000L
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        cache.clear()
    }

    /**
     * Paging is enabled only when showing the bar. If the bar is already in the requested state,
     * nothing is animated. The bar slides by the dimens_64 height over 300 ms. The listener is
     * used only on the hide path, where HideOnAnimationEnd receives it together with the binding
     * once the slide-out ends.
     */
    fun animateBottomBar(isShow: Boolean, listener: (() -> Unit)?) {
        binding?.let { binding ->
            binding.viewPager.setSlidingEnable(isShow)
            // 界面底部多选与非多选下切换tab栏显示关系
            val bottomToolBar = binding.tabLayout
            val height = resources.getDimension(R.dimen.dimens_64)
            if (isShow) {
                // show
                if (bottomToolBar.isGone) {
                    // The bar is first moved a full height below its place, so it slides up from
                    // off-screen once it becomes visible.
                    bottomToolBar.translationY = height
                    bottomToolBar.isVisible = true
                    // 动画显示
                    ObjectAnimator.ofFloat(bottomToolBar, "translationY", height, 0f).apply {
                        duration = 300
                        start()
                    }
                }
            } else {
                // hide，加载控件、开始监听
                if (bottomToolBar.isVisible) {
                    ObjectAnimator.ofFloat(bottomToolBar, "translationY", 0f, height).apply {
                        duration = 300
                        addListener(HideOnAnimationEnd(binding, listener))
                        start()
                    }
                }
            }
        }
    }

    /**
     * The companion is named Constants, which is why the code refers to Constants.defaultTab.
     */
    companion object Constants {
        const val defaultTab: Int = 0
    }
}
