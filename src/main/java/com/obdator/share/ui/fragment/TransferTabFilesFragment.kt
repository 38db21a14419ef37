/*
 * Shows one category of files in a RecyclerView tab and keeps its check marks in step with the
 * selection held in the shared view model. onCreate reads fileType and isSend from the arguments.
 * loadData then builds an adapter and a list or grid layout for that type, sets sourceType, wires
 * the selection and drag listeners, and starts loading. History tabs observe view model LiveData.
 * Media and app tabs first show any pending list, then ask the view model to load, and the results
 * come back through updateData. updateSelection mirrors selection changes into the adapter rows,
 * and reportLoadTime sends the elapsed load time to analytics.
 */
package com.obdator.share.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics.Analytics
import app.transfer.listener.FileListUpdater
import app.transfer.listener.SwitchedObserver
import app.transfer.listener.TabFilesDragCallback
import app.transfer.listener.TabFilesLoadLambda
import app.transfer.listener.TabFilesLoader
import com.obdator.share.base.BaseTransferTabFragment
import com.obdator.share.data.ChooseFile
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.db.QuickTransferFileEntity
import com.obdator.share.databinding.TransferFragmentTabFilesBinding
import com.obdator.share.ui.adapter.BaseTransferTabAdapter
import com.obdator.share.ui.adapter.TabApkAdapter
import com.obdator.share.ui.adapter.TabHistoryAdapter
import com.obdator.share.ui.adapter.TabOtherAdapter
import com.obdator.share.ui.adapter.TabVideoImageFileAdapter
import com.obdator.share.widget.DragSelectTouchHelper
import com.obdator.share.widget.WrapContentGridLayoutManager
import com.obdator.share.widget.WrapContentLinearLayoutManager
import kotlinx.coroutines.Dispatchers

class TransferTabFilesFragment : BaseTransferTabFragment<TransferFragmentTabFilesBinding>() {
    /*
    - 0 历史接收
    - 1 历史发送
    - 2 视频
    - 3 图片
    - 4 音频
    - 5 文档
    - 8 应用
    - 9 应用程序包
     */
    var fileType = 0
    /**
     * Set by loadData from fileType. It stays null for any type outside 0–5, 8 and 9, and
     * updateData and updateSelection work on whatever it holds.
     */
    var adapter: BaseTransferTabAdapter<*, *>? = null
    private var dragSelectHelper: DragSelectTouchHelper? = null

    /**暂时未用*/
    val selectedFiles: MutableMap<Int, MutableList<ChooseFile>> = mutableMapOf()

    /**
     * Always false, so this fragment never asks for a select-all control.
     */
    fun shouldShowSelectAll(): Boolean = false

    fun clearSelectedFiles() {
        selectedFiles.clear()
    }
    /**
     * Passed to every adapter. loadData also uses it so that drag state is written to the view
     * model only on the sending side.
     */
    var isSend: Boolean = true
    /** 传给加载接口的来源类型编号 */
    private var sourceType = 2

    override fun loadData() {
        binding?.let {
            val type = fileType
            val recyclerView = it.fileList

            // Each branch also attaches the adapter and a layout manager to the list, so the
            // adapter and layout are always replaced as a pair.
            adapter = when (type) {
                0, 1 -> {
                    recyclerView.layoutManager = WrapContentLinearLayoutManager(requireActivity())
                    TabHistoryAdapter(isSend).also {
                        recyclerView.adapter = it
                    }
                }

                2, 3 -> {
                    TabVideoImageFileAdapter(isSend).also { adapter ->
                        val layoutManager = WrapContentGridLayoutManager(requireActivity(), 3)
                        // A row whose view type is 0 takes all 3 spans, so it fills a whole line,
                        // and every other row takes 1. With a 3-column grid, a type-0 row sits
                        // alone and then items fill three per line. Positions outside the item
                        // range fall back to 1.
                        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return if (position >= 0 && position < adapter.itemCount) {
                                    if (adapter.getItemViewType(position) == 0) 3 else 1
                                } else 1
                            }
                        }
                        recyclerView.layoutManager = layoutManager
                        recyclerView.adapter = adapter
                        // Video (2) becomes 12 and images (3) become 11. updateData relies on
                        // these values to cast back to TabVideoImageFileAdapter.
                        sourceType = if (type == 2) {
                            12
                        } else {
                            11
                        }
                    }
                }
                4, 5 -> {
                    TabOtherAdapter(isSend).also { adapter ->
                        val layoutManager = WrapContentGridLayoutManager(requireActivity(), 2)
                        // Same rule as the 3-column grid, but with 2 columns: view type 0 spans 2,
                        // everything else spans 1.
                        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return if (position >= 0 && position < adapter.itemCount) {
                                    if (adapter.getItemViewType(position) == 0) 2 else 1
                                } else 1
                            }
                        }
                        recyclerView.layoutManager = layoutManager
                        recyclerView.adapter = adapter
                        sourceType = if (type == 4) {
                            13
                        } else {
                            10
                        }
                    }
                }
                // Both app tabs share TabApkAdapter, and the second argument is true only for type
                // 8. Both set sourceType to 7.
                8, 9 -> {
                    TabApkAdapter(isSend, type == 8).also { adapter ->
                        val layoutManager = WrapContentGridLayoutManager(requireActivity(), 4)
                        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return if (position >= 0 && position < adapter.itemCount) {
                                    if (adapter.getItemViewType(position) == 0) 4 else 1
                                } else 1
                            }
                        }
                        recyclerView.layoutManager = layoutManager
                        recyclerView.adapter = adapter
                        sourceType = 7
                    }
                }

                else -> null
            }

            adapter?.singleSelectListener = { selected, file ->
                // 首先更新UI以显示选择变化
                launch(Dispatchers.Main) {
                    updateSelection(file, selected)
                    // then the shared selection that the bottom panel and the send button read
                    TabFilesRefreshCoroutine(this@TransferTabFilesFragment, selected, file)()
                }
            }

            (adapter as BaseTransferTabAdapter<Any?, *>?)?.selectAllListener = { selected, files ->
                // 更新全局选择集合（viewModel中的selectedFiles）
                val currentMap = viewModel.selectedFiles.value ?: mutableMapOf()
                val currentSelection = currentMap.getOrPut(fileType) { mutableListOf() }
                if (selected) {
                    val selectedFiles = files.mapNotNull { 
                        val value = it.value
                        if (value is ChooseFile && value.dataType == 1) value else null
                    }
                    currentSelection.clear()
                    currentSelection.addAll(selectedFiles)
                } else {
                    currentSelection.clear()
                }
                currentMap[fileType] = currentSelection
                viewModel.selectedFiles.value = currentMap
            }

            // pointY of -1 ends a drag selection; any other value starts one at that y position.
            // Change animations are turned off so rows toggled during a drag are redrawn without
            // the change animation.
            adapter?.countChangeListener = { dragging, pointY ->
                if (isSend){
                    viewModel.dragSelecting.value = dragging
                }
                (it.fileList.itemAnimator as SimpleItemAnimator).apply {
                    supportsChangeAnimations = false
                }
                dragSelectHelper?.let { dragHelper ->
                    dragHelper.setAutoScrollHeight(it.fileList.height)
                    if (pointY == -1) {
                        dragHelper.stopSelecting()
                    } else {
                        dragHelper.startSelecting(pointY)
                    }
                }
            }

            // Needs the adapter set by one of the branches above; the non-null assertion throws if
            // none matched.
            val dragCallback =
                TabFilesDragCallback(
                    adapter!!,
                    this,
                    DragSelectTouchHelper.AdvanceCallback.Mode.ToggleAndUndo
                )

            dragSelectHelper = DragSelectTouchHelper(dragCallback)


            // The threshold is 64, and selectOnDrag lets items be selected while the finger moves.
            // The helper only acts once it is attached to this RecyclerView.
            dragSelectHelper?.setAutoScrollThreshold(64)
            dragSelectHelper?.setSelectOnDrag(true)
            dragSelectHelper?.attachToRecyclerView(recyclerView)
        }
        // Loading starts only after the adapter and sourceType are assigned above the adapter and sourceType, because
        // the loaders and updateData read both of them.
        when (fileType) {
            0, 1 -> {
                // The start time is captured before observing so the loader lambda can measure
                // load time from here. Observing with viewLifecycleOwner ends the observation when
                // the view is destroyed.
                val adapter = this.adapter as TabHistoryAdapter
                val time = System.currentTimeMillis()
                val liveData = if (fileType == 0) {
                    viewModel.receivedFiles
                } else {
                    viewModel.sentFiles
                }
                liveData.observe(
                    viewLifecycleOwner,
                    SwitchedObserver({ TabFilesLoadLambda(this, fileType, time, adapter)(it as List<QuickTransferFileEntity>) }, 9)
                )
            }

            8, 9, 4, 2, 3, 5 -> {
                // A non-empty list already cached for this type is shown at once, before the fresh
                // load below replaces it.
                viewModel.pendingFiles[fileType]?.let {
                    if (it.isNotEmpty()) {
                        updateData(it.toMutableList())
                    }
                }
                val time = System.currentTimeMillis()
                // Only type 8 loads installed apps; type 9 goes through loadMediaData like the
                // media tabs.
                if (fileType == 8){
                    viewModel.loadInstalledApk(context, sourceType,fileType, true,FileListUpdater(this, time))
                }else{
                    viewModel.loadMediaData(context, sourceType,fileType, true,TabFilesLoader(sourceType, time, this))
                }

            }

            else -> {
                //nothing
            }
        }

    }

    /**
     * Receives a full list for this tab and shows it. Every call replaces the displayed data
     * rather than appending to it.
     */
    fun updateData(it: MutableList<ChooseFile>) {
        // sourceType picks the adapter class to cast to, so it has to agree with the branch
        // loadData chose. 11 and 12 come from types 2 and 3, 7 from types 8 and 9, and
        // everything else is cast to TabOtherAdapter.
        val adapter: BaseTransferTabAdapter<ChooseFile, *> = when (sourceType) {
            // A sourceType outside 11, 12 and 7 is cast to TabOtherAdapter, which matches the
            // audio (13) and document (10) branches.
            11, 12 -> this.adapter as TabVideoImageFileAdapter
            7 -> this.adapter as TabApkAdapter
            else -> this.adapter as TabOtherAdapter
        }
        val selectedFiles = mutableListOf<ChooseFile>()
        // The selection is gathered from every tab in selectedFiles, not only this one, so
        // items picked on other tabs still show as selected.
        val selectedMap = viewModel.selectedFiles.value ?: mutableMapOf()
        if (selectedMap.isNotEmpty()) {
            selectedMap.forEach { (_, files) ->
                selectedFiles.addAll(files)
            }
        }
        // Switches to the main dispatcher before touching the adapter and views. An empty list
        // hides the loading view and makes group visible, while a non-empty list hides group.
        launch(Dispatchers.Main) {
            adapter.submitData(it, selectedFiles)
            binding?.loadingView?.hide()
            binding?.group?.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE

        }
    }

    /**
     * Walks every adapter row and matches it by file path and belongTab. A row whose value is
     * neither a ChooseFile nor a QuickTransferFileBean keeps path "error" and belongTab -1. A null
     * ChooseFile also passes the nullable type check and keeps those defaults.
     */
    override fun updateSelection(file: ChooseFile?, selected: Boolean) {
        adapter?.let {
            val itemList = it.items2
            itemList.forEachIndexed { index, any ->
                val any2 = any.value
                var path = "error"
                var belongTab = -1
                if (any2 is ChooseFile?) {
                    path = any2?.filePath ?: "error"
                    belongTab = any2?.belongTab ?: -1
                } else if (any2 is QuickTransferFileBean){
                    path = any2.transferFilePath
                    belongTab = any2.belongTab
                }
                // When deselecting with file == null, every selected row is cleared. When
                // deselecting a file, only the row with the same path and belongTab is cleared.
                // Each change notifies that row and then re-syncs the select-all state, so one
                // call can trigger several syncs.
                if (!selected) {
                    // 取消选择
                    if (any.selected &&
                        (path == file?.filePath && belongTab == file.belongTab || file == null)
                    ) {
                        any.selected = false
                        it.notifyItemChanged(index)
                        it.syncAllCheckState()
                    }
                } else {
                    // 添加选择
                    if (!any.selected &&
                        path == file?.filePath && belongTab == file.belongTab
                    ) {
                        any.selected = true
                        it.notifyItemChanged(index)
                        it.syncAllCheckState()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys match the ones FragmentFactory writes. If the arguments are null, the field
        // defaults (true and 0) remain. If only the key is absent, getBoolean returns false.
        arguments?.let {
            isSend = it.getBoolean("is_send")
            fileType = it.getInt("file_type", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs after super has created the binding. updateData hides this loading view once data
        // has been submitted.
        binding?.loadingView?.show()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears only this fragment's own map; the view model's shared selection is kept.
        clearSelectedFiles()
    }

    object FragmentFactory {
        /**
         * Creates the fragment with its type and direction in the arguments, so onCreate can
         * restore them when the fragment is recreated.
         */
        fun newInstance(fileType: Int, isSend: Boolean): TransferTabFilesFragment {
            return TransferTabFilesFragment().apply {
                val bundle = Bundle().apply {
                    putInt("file_type", fileType)
                    putBoolean("is_send", isSend)
                }
                arguments = bundle
            }
        }
    }

    companion object {
        /**
         * Sends the elapsed milliseconds since startTime together with a name for the fragment's
         * type. A load started 1,200 ms earlier reports 1200. Types outside the listed ones send a
         * null event name.
         */
        fun reportLoadTime(code: Int, startTime: Long, fragment: TransferTabFilesFragment) {
            val trackEvent = when (fragment.fileType) {
                0 -> "history_received";
                1 -> "history_sent";
                2 -> "video";
                3 -> "photo";
                4 -> "audio";
                5 -> "document";
                8 -> "apps_installed";
                9 -> "apps_packages";
                else -> null;
            };
            Analytics.track(
                code,
                System.currentTimeMillis() - startTime,
                trackEvent
            )
        }
    }


}
