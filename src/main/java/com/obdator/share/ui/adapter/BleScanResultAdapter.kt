/*
 * Lists scan results given as colon-separated strings, showing an icon picked from the number in
 * the fourth field and a name from the fifth; a tap hands the whole string to onItemClick.
 */
package com.obdator.share.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obdator.share.R
import com.obdator.share.databinding.ItemTransferBleScanResultBinding
import app.storage.FileTypeIcons

class BleScanResultAdapter(
    activity: FragmentActivity,
    var items: List<String>,
    val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val ctx: Context = activity

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ItemTransferBleScanResultBinding.inflate(LayoutInflater.from(ctx))
        val root = view.rootView
        val bleViewHolder = BleViewHolder(root)
        view.root.setOnClickListener { anchor ->
            val position = bleViewHolder.adapterPosition
            // adapterPosition is read at click time, and -1 means the holder has no bound
            // position, so the click is ignored.
            if (position != -1) {
                onItemClick.invoke(items[position])
            }
        }
        return bleViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bleViewHolder = holder as BleViewHolder
        // For "a:b:c:2:Phone", field 3 gives icon code 2 and field 4 gives the name Phone; strings
        // with fewer than five fields leave the views unchanged.
        val strings = items[position].split(":")
        if (strings.size >= 5) {
            val iconResIds = FileTypeIcons.iconResIds
            val iconResId = FileTypeIcons.iconResId(strings[3].toInt())
            bleViewHolder.icon.setImageResource(iconResId)
            bleViewHolder.nameText.text = strings[4]
        }
    }
    /**
     * The item root must be a ConstraintLayout; both views are looked up once per holder.
     */
    class BleViewHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.ivUserHead)!!
        val nameText: TextView = itemView.findViewById<TextView>(R.id.tvReceiverName)!!
    }
}
