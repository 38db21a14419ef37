package com.obdator.share.ui.fragment

import android.os.Bundle
import com.obdator.share.R
import com.obdator.share.base.BaseTransferTabFragment
import com.obdator.share.data.ChooseFile
import com.obdator.share.databinding.TransferFragmentTabHistoryBinding
import com.obdator.share.ui.adapter.FileTypePagerAdapter
import java.util.ArrayList

/**
 * 历史记录Fragment，按文件类型分Tab展示
 */
class TransferTabHistoryFragment : BaseTransferTabFragment<TransferFragmentTabHistoryBinding>() {
    
    // 历史记录的Fragment列表，用于更新选中状态
    private var pageFragments: ArrayList<TransferTabFilesFragment>? = null
    
    // 历史数据缓存
    private val historyCache = mutableMapOf<Any, Any>()
    
    // 是否是发送模式
    private var isSend: Boolean = true
    
    /**
     * isSend is read once here and copied into each page's arguments in loadData, so it must be
     * set before the tabs are built; with no arguments it stays true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isSend = it.getBoolean("is_send")
        }
    }
    
    override fun loadData() {
        val currentBinding = binding
        // When the view binding is absent nothing is built and pageFragments stays null, so
        // updateSelection becomes a no-op.
        if (currentBinding != null) {
            // 配置 TabLayout
            val tabLayout = currentBinding.tabLayout
            val viewPager = currentBinding.viewPager
            
            // The tab titles come from the adapter's titles, so tab order follows the order of
            // pageFragments and titleList.
            tabLayout.setupWithViewPager(viewPager)
            
            // 创建 Fragment 列表
            pageFragments = arrayListOf(
                    TransferTabFilesFragment().also {
                        // Page 0 and page 1 must line up with the photo and app titles below;
                        // adding a page means adding its title at the same index.
                        it.arguments = Bundle().apply {
                            putInt("file_type", 0)
                            putBoolean("is_send", isSend)
                        }
                    },
                    TransferTabFilesFragment().also {
                        it.arguments = Bundle().apply {
                            putInt("file_type", 1)
                            putBoolean("is_send", isSend)
                        }
                    })
            
            // 创建 Tab 标题列表
            val titleList = arrayListOf(
                getString(R.string.transfer_title_photo),
                getString(R.string.transfer_title_app)
            )
            
            // 创建 Adapter
            viewPager.adapter = FileTypePagerAdapter(pageFragments!!, titleList, childFragmentManager)
        }
    }
    
    /**
     * Only the map owned by this fragment is cleared; the page fragments keep their own state.
     */
    override fun clearCache() {
        historyCache.clear()
    }
    
    /**
     * 更新文件选中状态
     */
    override fun updateSelection(zFile: ChooseFile?, isSelect: Boolean) {
        // Every page gets the change, not just the visible one, so a file's selection stays the
        // same across tabs.
        pageFragments?.forEach { fragment ->
            fragment.updateSelection(zFile, isSelect)
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is dropped with the view and rebuilt on the next loadData.
        clearCache()
    }
}
