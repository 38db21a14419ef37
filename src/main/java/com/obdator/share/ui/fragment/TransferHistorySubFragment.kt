/*
 * A history list of transfers that shows received files when fileType is 0 and sent files
 * otherwise, with fileType read from the arguments in onCreate before loadData chooses which view
 * model LiveData to observe. loadData builds a HistoryAdapter whose callbacks write the user's
 * choices into viewModel.selectedItems and viewModel.editMode, attaches it to the list, then
 * passes each emission to HistoryInitAction. buildGroupHeader inserts a header entry at the front
 * of a group's file list and wraps the group in a HistoryBean. The loading indicator is shown in
 * onCreateView and stays up until showEmptyView hides it.
 */
package com.obdator.share.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.base.BaseTransferTabFragment
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.db.QuickTransferFileEntity
import com.obdator.share.databinding.TransferFragmentTabFilesBinding
import com.obdator.share.ui.adapter.HistoryAdapter
import com.obdator.share.widget.WrapContentLinearLayoutManager
import kotlinx.coroutines.Dispatchers
import app.transfer.listener.HistoryInitAction
import app.transfer.listener.SwitchedObserver
import transfer.model.HistoryBean
import transfer.model.HistorySelectableBean

class TransferHistorySubFragment : BaseTransferTabFragment<TransferFragmentTabFilesBinding>() {
    var adapter: HistoryAdapter? = null
    /**
     * 0 selects the received history, and its headers carry the sender name; any other value
     * selects the sent history, and its headers carry the receiver name.
     */
    var fileType = DEFAULT_INDEX
    /**
     * Emptied by clearCache each time the view is destroyed.
     */
    private val cache = mutableMapOf<String, Any>()

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    // 停止加载指示器，并切换空数据视图
    fun showEmptyView(isEmpty: Boolean) {
        binding?.loadingView?.hide()
        // The empty-state group is visible only when isEmpty is true, and the loading indicator is
        // hidden in both cases.
        binding?.group?.isVisible = isEmpty
    }

    // 生成分组头部条目并插入到列表首位
    fun buildGroupHeader(
        list: MutableList<QuickTransferFileBean>,
        sizeMap: Map<Long, Map<Int, Long>>,
        connectedTime: Long,
        type: Int
    ): HistoryBean {
        // Sizes are keyed first by connection time and then by type, and a miss at either level
        // gives 0. For example, with sizeMap {1000: {7: 512}}, connectedTime 1000 and type 12,
        // fileSize is 0.
        val fileSize = sizeMap[connectedTime]?.get(type) ?: 0L
        val header = QuickTransferFileBean()
        // Types 7, 11, 12 and 13 each get their own title string, and every other type falls back
        // to the default one.
        val titleResId = when (type) {
            7 -> 2131755049
            11 -> 2131755326
            12 -> 2131755436
            13 -> 2131755059
            else -> 2131755130
        }
        header.fileName = ShareApp.appContext.resources.getString(titleResId)
        header.fileType = type
        header.fileSize = fileSize
        // A dataType of 0 marks a header, and the selection callbacks in loadData only collect
        // entries with dataType 1, so headers never enter selectedItems.
        header.dataType = 0
        var name: String?
        if (fileType == DEFAULT_INDEX) {
            header.senderName = list[0].senderName
            name = list[0].senderName
        } else {
            name = list[0].toName
            // A null or empty receiver name is replaced with the generic receiver string.
            if (name.isNullOrEmpty()) {
                name = resources.getString(R.string.receiver)
            }
            header.toName = name
        }
        header.isSend = list[0].isSend
        header.connectedTime = connectedTime
        // After this insert, list[0] is the header, so the HistoryBean below takes isSend from the
        // header, which already holds the first file's value.
        list.add(0, header)
        return HistoryBean(name, connectedTime, list[0].isSend, type, list)
    }

    override fun loadData() {
        binding?.apply {

            adapter = HistoryAdapter(requireActivity(), arrayListOf()).apply {
                // 单个文件点击
                onGroupSelectionByPage = { pos, list ->
                    val currentFile = list[pos].value
                    // 点击文件打开选择
                    launch(Dispatchers.IO) {
                        // The tapped file and the whole group list are handed to
                        // OpenTransferFileCoroutine, which is invoked on the IO dispatcher.
                        OpenTransferFileCoroutine(
                            currentFile,
                            this@TransferHistorySubFragment,
                            list
                        )()
                    }
                }
                // Edit mode follows the adapter's select-all state.
                onSelectAllChanged = { selected -> viewModel.editMode.value = selected }
                onFileSelectChanged = { selected, file ->
                    if (file.dataType == 1) {
                        // The list is changed in place and then assigned back, so the LiveData
                        // notifies its observers even though the list object is the same.
                        val selectedList = viewModel.selectedItems.value ?: mutableListOf()
                        if (selected) {
                            selectedList.add(file)
                        } else {
                            selectedList.remove(file)
                        }
                        viewModel.selectedItems.value = selectedList
                    }
                }
                onGroupSelectChanged = { selected, group ->
                    val selectedList = viewModel.selectedItems.value ?: mutableListOf()
                    if (selected) {
                        // Selecting a group replaces the whole selection with the files of every
                        // group entry passed in, and does not merge with the earlier selection.
                        selectedList.clear()
                        // Each entry's value must be a HistorySelectableBean whose items are
                        // QuickTransferFileBean, or these casts throw a ClassCastException.
                        group.forEach {
                            // 过滤数据类型为文件、将泛型转型为文件对象、添加
                            selectedList.addAll(
                                (it.value as HistorySelectableBean).selectableList.filter { item ->
                                    (item.value as QuickTransferFileBean).dataType == 1
                                }.map { item ->
                                    item.value as QuickTransferFileBean
                                }
                            )
                        }
                    } else {
                        // Deselecting a group empties the entire selection.
                        selectedList.clear()
                    }
                    viewModel.selectedItems.value = selectedList
                }
            }

            fileList.apply {
                layoutManager = WrapContentLinearLayoutManager(requireActivity())
                adapter = this@TransferHistorySubFragment.adapter
                // The padding is horizontal only, so items keep their full vertical extent.
                val dimen = resources.getDimensionPixelSize(R.dimen.dimens_18_3)
                setPadding(dimen, 0, dimen, 0)
            }
        }

        // fileType 0 shows the received history (its headers carry the sender), any other value
        // the sent one.
        val liveData = when (fileType) {
            DEFAULT_INDEX -> viewModel.receivedFiles
            else -> viewModel.sentFiles
        }
        // Each emission is cast to a list of QuickTransferFileEntity and handed to this action.
        val loaded = HistoryInitAction(this)
        // Observing with the view lifecycle as owner keeps the observer until the fragment's view
        // is destroyed.
        liveData.observe(viewLifecycleOwner, SwitchedObserver({ loaded(it as List<QuickTransferFileEntity>) }, 3))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or missing key falls back to 0, which selects the received history.
        fileType = arguments?.getInt("file_type") ?: DEFAULT_INDEX
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding exists only after super inflates it, so the indicator is shown afterwards.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // 加载指示器
            binding?.apply { loadingView.show() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        cache.clear()
    }
}
