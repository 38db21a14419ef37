/*
 * Base RecyclerView adapter whose item count comes from the items list and whose view holders all
 * wrap a ViewBinding. Subclasses supply createBinding and bindViewHolder, while the final
 * overrides route creation and binding through them.
 */
package com.obdator.share.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Changing this list does not notify the RecyclerView; callers must call a notify method
     * afterwards.
     */
    val items = ArrayList<T>()

    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    abstract fun createBinding(parent: ViewGroup): ViewBinding

    abstract fun bindViewHolder(holder: ViewHolder, position: Int)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(createBinding(parent))
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because the final onCreateViewHolder only ever creates this ViewHolder
        // type.
        val viewHolder = holder as ViewHolder
        bindViewHolder(viewHolder, position)
    }
}
