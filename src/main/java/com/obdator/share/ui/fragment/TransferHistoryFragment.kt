/*
 * Shows transfer history as two pages in a ViewPager: received files at index 0 and sent files at
 * index 1. Each tab has a custom view with a title and the total size of that page's files that
 * still exist on disk. loadData wires the tabs, the pager adapter and the edit-bar clicks, then
 * observes the shared viewModel's editMode, selectedItems, receivedFiles and sentFiles. Turning
 * edit mode on or off locks paging and tab clicks and slides the header bar in step with the
 * parent TransferHomeFragment's bottom bar. popBackStack leaves edit mode before allowing normal
 * back handling, and onDestroyView resets the shared edit state.
 */
package com.obdator.share.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.base.BaseTransferTabFragment
import com.obdator.share.data.ChooseFile
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.databinding.DialogConfirmBinding
import com.obdator.share.databinding.TransferFragmentHistoryBinding
import com.obdator.share.ui.adapter.FileTypePagerAdapter
import com.obdator.share.widget.CustomTabLayout
import com.obdator.share.widget.CustomViewPager
import com.google.android.material.tabs.TabLayout
import app.ui.dialog.ConfirmDialog
import app.history.ClickAnchorListener
import app.listener.MultiClickListener
import app.transfer.listener.ConfirmDeleteLambda
import java.io.File
import java.util.ArrayList

/**
 * @desc: [传输历史总Fragment]
 */
class TransferHistoryFragment : BaseTransferTabFragment<TransferFragmentHistoryBinding>() {

    // 子Fragment列表
    var subFragments: ArrayList<TransferHistorySubFragment>? = null


    /**
     * Holds views looked up by findChildView, keyed by id; clearCache empties it, and
     * onDestroyView calls clearCache so no view of a destroyed layout stays held here.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun clearCache() {
        viewCache.clear()
    }
    /**
     * Read from the "is_send" argument in onCreate; when true, loadData hides the back bar.
     */
    private var isSend=true

    /**
     * While editing, a back press only clears the selection and returns true to consume it;
     * otherwise it returns false so the caller handles back normally.
     */
    override fun popBackStack(): Boolean {
        if (isEditModeActive()) {
            resetSelection()
            return true
        }
        return false
    }

    override fun loadData() {
        binding?.apply {
            if(isSend){
                backBar.visibility= View.GONE
            }else{
                backBar.visibility= View.VISIBLE
            }
            // The back arrow is hidden in both cases; only the bar itself follows isSend.
            backBar.setBackViewVisibility(View.GONE)
            backBar.setOnBackClickListener { activity?.onBackPressed() }
            // An empty listener makes the bar clickable, so taps on it are consumed here rather
            // than reaching views underneath.
            backBar.setOnClickListener { }
            // Tabs are built from the adapter's page titles once the adapter is assigned below,
            // which is why the custom tab loop in step 4 comes after that assignment.
            tabLayout.setupWithViewPager(viewPager)

            //1 适配器
            val existingFragments = childFragmentManager.fragments
            // After the fragment is recreated, the child manager still holds the earlier
            // sub-fragments, so they are reused instead of being added twice; new ones get
            // file_type 0 and 1.
            subFragments = if (existingFragments.isEmpty()) {
                arrayListOf(
                    TransferHistorySubFragment().apply {
                        arguments = Bundle().apply {
                            putInt("file_type", 0)
                        }
                    },
                    TransferHistorySubFragment().apply {
                        arguments = Bundle().apply {
                            putInt("file_type", 1)
                        }
                    }
                )
            } else {
                ArrayList<TransferHistorySubFragment>().apply {
                    existingFragments.forEach {
                        if (it is TransferHistorySubFragment) add(it)
                    }
                }
            }
            //2 tab标题
            val tabTitleList = arrayListOf(
                getString(R.string.transfer_tab_history_received),
                getString(R.string.transfer_tab_history_sent)
            )
            //3 ViewPager
            viewPager.adapter =
                FileTypePagerAdapter(subFragments!!, tabTitleList, childFragmentManager)

            //4 tab逻辑
            val tabCount = tabLayout.tabCount
            // Swaps each tab's view for a layout with a title and a size line; "0 B" is a
            // placeholder until the file observers write the real total.
            for (i in 0 until tabCount) {
                val tab = tabLayout.getTabAt(i)
                tab?.let {
                    val title = tabTitleList[i]
                    val tabView =
                        LayoutInflater.from(context).inflate(R.layout.layout_tab_custom, null)
                    val textTitle = tabView.findViewById<TextView>(R.id.tabText)!!
                    textTitle.text = title
                    val textSize = tabView.findViewById<TextView>(R.id.tabSize)!!
                    textSize.text = "0 B"
                    textTitle.setTextColor(resources.getColor(R.color.textColorDisable))
                    textSize.setTextColor(resources.getColor(R.color.textColorDisable))
                    it.customView = tabView
                }
            }
            // Selected tabs get textColor1 and textColor2, and the edit button is refreshed from
            // that tab's size text for the now-current page.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        val customView = it.customView
                        customView?.let {
                            val textTitle = it.findViewById<TextView>(R.id.tabText)!!
                            textTitle.setTextColor(it.resources.getColor(R.color.textColor1))
                            val textSize = it.findViewById<TextView>(R.id.tabSize)!!
                            textSize.setTextColor(it.resources.getColor(R.color.textColor2))
                            val size = textSize.text.toString()
                            updateEditButton(
                                size,
                                viewPager.currentItem
                            )
                        }
                    }
                }

                // Unselected tabs fall back to textColor9 for both lines.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        val customView = it.customView
                        customView?.let {
                            val textTitle = it.findViewById<TextView>(R.id.tabText)!!
                            textTitle.setTextColor(it.resources.getColor(R.color.textColor9))
                            val textSize = it.findViewById<TextView>(R.id.tabSize)!!
                            textSize.setTextColor(it.resources.getColor(R.color.textColor9))
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        val customView = it.customView
                        customView?.let {
                            val textTitle = it.findViewById<TextView>(R.id.tabText)!!
                            textTitle.setTextColor(it.resources.getColor(R.color.textColor1))
                            val textSize = it.findViewById<TextView>(R.id.tabSize)!!
                            textSize.setTextColor(it.resources.getColor(R.color.textColor2))
                        }
                    }
                }

            })
            // Selecting the first tab explicitly runs the listener, so page 0 starts with the
            // selected colours and a matching edit button state.
            tabLayout.selectTab(tabLayout.getTabAt(0))
            viewPager.currentItem = 0

            //5 编辑模式的各个点击事件
            firstIcon.setOnClickListener { resetSelection() }
            secondIcon.setOnClickListener(ClickAnchorListener(this@TransferHistoryFragment, this, 5))
            selectAllCheckBox.setOnClickListener(MultiClickListener(this@TransferHistoryFragment, this, 4))
            // Deletes the selection as received files when page 0 is showing and as sent files
            // otherwise.
            timeText.setOnClickListener {
                showDeleteConfirm(viewModel.selectedItems.value ?: emptyList(), viewPager.currentItem == 0)
            }
            // Always deletes as received; the edit-mode observer hides this button on page 1.
            countText.setOnClickListener {
                showDeleteConfirm(viewModel.selectedItems.value ?: emptyList(), true)
            }
            headerLayout.setOnClickListener { }
        }

        // Reacts to edit mode changes. It locks sliding and tab clicks, shows the content layout
        // and select-all box in place of secondIcon, and dims the other tabs.
        viewModel.editMode.observe(viewLifecycleOwner) { isEditMode ->
            val layoutVisible = if (isEditMode) View.VISIBLE else View.GONE
            binding?.let {
                // countText is hidden on the sent page (index 1) whether or not edit mode is on.
                val clearVisible = if (it.viewPager.currentItem == 1) View.GONE else View.VISIBLE
                it.countText.visibility = clearVisible
                it.viewPager.setSlidingEnable(!isEditMode)
                it.tabLayout.setClickEnable(!isEditMode)
                it.contentLayout.visibility = layoutVisible
                it.secondIcon.visibility = if (layoutVisible == View.VISIBLE) View.GONE else View.VISIBLE
                it.selectAllCheckBox.visibility = layoutVisible
                //更换文字颜色
                val isEdit = layoutVisible == View.VISIBLE
                val tabCount =
                    it.tabLayout
                        .tabCount
                // Only tabs other than the current page are recoloured: textColorDisable while
                // editing, textColor9 afterwards; the current tab keeps its selected colours.
                for (i in 0 until tabCount) {
                    if (i != it.viewPager.currentItem) {
                        val tab =
                            it.tabLayout
                                .getTabAt(i)
                        tab?.let {
                            val customView = it.customView
                            customView?.let {
                                val textTitle = it.findViewById<TextView>(R.id.tabText)!!
                                val textSize = it.findViewById<TextView>(R.id.tabSize)!!
                                if (isEdit) {
                                    textTitle.setTextColor(it.resources.getColor(R.color.textColorDisable))
                                    textSize.setTextColor(it.resources.getColor(R.color.textColorDisable))
                                } else {
                                    textTitle.setTextColor(it.resources.getColor(R.color.textColor9))
                                    textSize.setTextColor(it.resources.getColor(R.color.textColor9))
                                }
                            }
                        }
                    }
                }
                //2 底部栏下移上移
                (parentFragment as? TransferHomeFragment)?.let { parent ->
                    if (layoutVisible == View.VISIBLE) {
                        //显示底部栏并上移
                        parent.animateBottomBar(!isEditMode) {
                            // On entering edit mode, the parent's bar animates first and the
                            // header slides up in its callback. On leaving, the header slides down
                            // first and the parent's bar animates only after it is gone, so the
                            // two bars never move together.
                            animateBottomBar(layoutVisible, it.headerLayout, null)
                        }
                    } else {
                        //下移
                        animateBottomBar(layoutVisible, it.headerLayout) {
                            parent.animateBottomBar(!isEditMode) {}
                        }
                    }
                }
            }
        }
        // 选中数量观察者
        viewModel.selectedItems.observe(viewLifecycleOwner) { selectedItems  ->
            binding?.apply {
                // Both delete buttons are disabled and drawn at 30% opacity while nothing is
                // selected.
                timeText.isEnabled = !selectedItems.isEmpty()
                timeText.alpha = if (!selectedItems.isEmpty()) 1.0f else 0.3f
                countText.isEnabled = !selectedItems.isEmpty()
                countText.alpha = if (!selectedItems.isEmpty()) 1.0f else 0.3f
                sizeText.text = getString(R.string.transfer_selected_num, selectedItems.size)
                // limit counts the selectable entries with dataType 1 across every group of the
                // current page's adapter. For example, groups holding 3 and 2 such entries give 5;
                // with 5 items selected the select-all box is checked, and with 4 it is not.
                var limit = 0

                //1、统计当前页中 dataType 为 1 的条目数
                subFragments?.let { fragments ->
                    val currentFragment = fragments[viewPager.currentItem]
                    currentFragment?.let { fragment ->
                        val adapter = fragment.adapter
                        val dataMap = adapter?.groups
                        adapter?.let {
                            if (dataMap != null) {
                                for (entry in dataMap) {
                                    limit += entry.value.selectableList
                                        .filter { it.value.dataType == 1 }.size
                                }
                            }
                        }

                        // This overrides the size-based state set by updateEditButton: with no
                        // dataType 1 entries on the page, secondIcon stays disabled even if the
                        // size is nonzero.
                        secondIcon.isEnabled = limit > 0
                        secondIcon.alpha = if (limit > 0) 1f else 0.3f
                        //已选数量等于这类条目数时，全选 checkbox 勾选上
                        selectAllCheckBox.isChecked = limit > 0 && !selectedItems.isEmpty() && limit == selectedItems.size
                    }
                }
            }
        }

        // Sums fileSize only over entries whose transferFilePath still exists, so deleted files
        // drop out of the total. For example, existing files of 1000 and 2500 bytes plus a missing
        // one give 3500 bytes, which Formatter turns into a readable size string.
        viewModel.receivedFiles.observe(viewLifecycleOwner) {
            // Skips the update when the fragment has no context, since resources cannot be read
            // then.
            if (context != null) {
                val validData =
                    it.filter { File(it.transferFilePath).exists() }
                        .fold(0L) { acc, item -> acc + item.fileSize }
                val name =
                    resources.getString(R.string.transfer_tab_history_received)
                val size = Formatter.formatFileSize(
                    ShareApp.appContext,
                    validData
                )
                updateTabTitle(
                    name,
                    size,
                    0
                )
                // updateEditButton ignores this call unless page 0 is the current page.
                updateEditButton(size, 0)
            }
        }

        viewModel.sentFiles.observe(viewLifecycleOwner) {
            if (context != null) {
                val validData =
                    it.filter { File(it.transferFilePath).exists() }
                        .fold(0L) { acc, item -> acc + item.fileSize }
                val name =
                    resources.getString(R.string.transfer_tab_history_sent)
                val size = Formatter.formatFileSize(
                    ShareApp.appContext,
                    validData
                )
                updateTabTitle(
                    name,
                    size,
                    1
                )
                // Same as the received observer, but it writes tab 1 and only affects the edit
                // button while the sent page is current.
                updateEditButton(size, 1)
            }
        }
    }

    fun refreshSubFragments(
        file: ChooseFile,
        isUpdate: Boolean
    ) {
        subFragments?.forEach { }
    }

    /**
     * Rewrites a tab's title and size. The colours depend on whether index is the pager's current
     * item, so a background refresh does not mark that tab as selected.
     */
    private fun updateTabTitle(
        name: String,
        size: String,
        index: Int
    ) {
        val tabLayout = binding?.tabLayout ?: return
        val tab = tabLayout.getTabAt(index)
        tab?.let {
            val customView = it.customView
            customView?.let { view ->
                val textTitle = view.findViewById<TextView>(R.id.tabText)!!
                val textSize = view.findViewById<TextView>(R.id.tabSize)!!
                textTitle.text = name
                textSize.text = size
                if (binding?.viewPager != null && index == binding?.viewPager!!.currentItem) {
                    textTitle.setTextColor(view.resources.getColor(R.color.textColor1))
                    textSize.setTextColor(view.resources.getColor(R.color.textColor2))
                } else {
                    textTitle.setTextColor(view.resources.getColor(R.color.textColor9))
                    textSize.setTextColor(view.resources.getColor(R.color.textColor9))
                }
            }
        }
    }

    /**
     * If the view has no such id, or the fragment has no view, the return inside getOrPut exits
     * with null before anything is stored, so a later call looks the id up again.
     */
    fun findChildView(id: Int) : View? {
        return viewCache.getOrPut(id) {
            view?.findViewById<View>(id) ?: return null
        }
    }
    // 根据文件总大小刷新编辑按钮状态
    private fun updateEditButton(
        size: String,
        index: Int
    ) {
        // Acts only for the current page. The size string is compared with "0 B", the same text
        // written as the tab placeholder, to decide whether the edit button is enabled.
        if (binding?.viewPager != null && index == binding?.viewPager!!.currentItem) {
            if (size == "0 B") {
                binding!!.secondIcon.isEnabled = false
                binding!!.secondIcon.alpha = 0.3f
            } else {
                binding!!.secondIcon.isEnabled = true
                binding!!.secondIcon.alpha = 1.0f
            }
        }
    }

    /**
     * When arguments are absent, isSend stays true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to true when no argument is given; in that case loadData hides the back bar.
        isSend = arguments?.getBoolean("is_send") ?: true
    }

    /**
     * Edit mode and selection live in the shared viewModel, so they are reset before the view goes
     * away; a recreated view then starts outside edit mode with nothing selected.
     */
    override fun onDestroyView() {
        viewModel.editMode.value = false
        viewModel.selectedItems.value = arrayListOf()
        super.onDestroyView()
        clearCache()
    }

    /**
     * Unchecks select-all and deselects everything in the current page's adapter, using page 0
     * when the binding is gone.
     */
    fun resetSelection() {
        binding?.selectAllCheckBox?.isChecked = false
        subFragments?.let {
            val currentFragment = it[binding?.viewPager?.currentItem ?: 0]
            currentFragment?.let {
                val adapter = it.adapter
                adapter?.apply {
                    setAllSelected(false)
                }
            }
        }
    }

    /**
     * Requires the fragment to be attached to an activity. It then treats either the viewModel
     * flag or a visible content layout as edit mode, so a bar still on screen also counts.
     */
    fun isEditModeActive(): Boolean {
        return isAdded && activity != null && (viewModel.editMode.value == true ||
                (binding?.contentLayout?.visibility == View.VISIBLE))
    }

    /**
     * Both directions move the layout by the footer height over 300 ms. The show branch places the
     * layout below first and slides it up to 0, and its onAnimationEnd argument is not invoked.
     */
    fun animateBottomBar(visibility: Int, layout: LinearLayout, onAnimationEnd: (() -> Unit)?) {
        val screenHeight = resources.getDimension(R.dimen.model_footer_layout_height)
        if (visibility == View.VISIBLE) {
            layout.translationY = screenHeight
            layout.visibility = View.VISIBLE
            val animator = ObjectAnimator.ofFloat(layout, "translationY", screenHeight,0f)
            animator.duration = 300L
            animator.start()
        } else {
            // Sets the layout to GONE only when the slide down ends, and only then runs the
            // callback, which the edit-mode observer uses to chain the parent's bar animation.
            val animator = ObjectAnimator.ofFloat(layout, "translationY", 0f, screenHeight)
            animator.duration = 300L
            animator.addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    layout.visibility = View.GONE
                    onAnimationEnd?.invoke()
                }
            })
            animator.start()
        }
    }

    /**
     * Does nothing when the fragment has no activity or the selection is empty. Confirming runs
     * ConfirmDeleteLambda with true for the given items, and isReceived picks both the message and
     * the delete target.
     */
    fun showDeleteConfirm(
        selectedItems: List<QuickTransferFileBean>,
        isReceived: Boolean
    ) {
        val hostActivity = activity
        if (hostActivity != null && selectedItems.isNotEmpty()) {
            val msg= if (isReceived) R.string.delete_received_file_msg else R.string.delete_sent_file_msg
            val dialog = ConfirmDialog(
                hostActivity,
                msg) {
                ConfirmDeleteLambda(this, selectedItems, isReceived, hostActivity)(true)
            }
            //5、显示
            dialog.show()
            // The dialog's binding is cast to DialogConfirmBinding so the message text can be
            // recoloured to textColor5.
            val dialogBinding = dialog.binding as DialogConfirmBinding
            dialogBinding.message.setTextColor(ContextCompat.getColor(dialog.mContext, R.color.textColor5))
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

}
