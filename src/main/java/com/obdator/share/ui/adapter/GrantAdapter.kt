/*
 * Binds GrantBean items into permission rows showing an icon, a title and a description. A closed
 * permission shows a button; an open one shows an arrow instead. Each row's views are found once,
 * in PermissionViewHolder, and reused on every bind.
 */
package com.obdator.share.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.listener.MultiClickListener
import com.obdator.share.R
import com.obdator.share.databinding.ItemGrantBinding
import transfer.model.GrantBean

/**
 * Lists permission rows; a row's button asks for what it names (MultiClickListener kind 1), and
 * onGrantClick runs after a permission result.
 */
class GrantAdapter(
    val activity: FragmentActivity,
    permissions: ArrayList<GrantBean>,
    val onGrantClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both getItemCount and onBindViewHolder read this list, so after assigning a new one the
     * caller must notify the adapter before the rows show it.
     */
    var permissions: List<GrantBean> = permissions

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // binding.rootView is the layout the holder searches by id for all six views.
        val binding = ItemGrantBinding.inflate(LayoutInflater.from(activity), parent, false)
        val holder = PermissionViewHolder(binding.rootView)
        // The click listener is attached once per holder and gets both the holder and this
        // adapter.
        holder.button.setOnClickListener(MultiClickListener(holder, this, 1))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ph = holder as PermissionViewHolder
        val item = permissions[position]
        val iconRes = item.imgResId
        ph.icon.setImageResource(iconRes)
        ph.title.setText(item.title)
        ph.description.setText(item.description)
        val isOpen = item.isOpen
        // An open permission hides its button as INVISIBLE, so the button keeps its space in the
        // layout, and shows the arrow; a closed one shows the button and removes the arrow as
        // GONE.
        if (isOpen) {
            ph.button.setVisibility(View.INVISIBLE)
            ph.arrow.setVisibility(View.VISIBLE)
        } else {
            ph.button.setVisibility(View.VISIBLE)
            ph.arrow.setVisibility(View.GONE)
        }
        // Only rows after the first hide their top line.
        if (position > 0) {
            ph.topLine.setVisibility(View.GONE)
        }
    }

    override fun getItemCount(): Int {
        return permissions.size
    }

    /**
     * Each lookup uses !!, so the layout must contain all six ids or creating the holder throws.
     */
    class PermissionViewHolder(layout: ConstraintLayout) :
        RecyclerView.ViewHolder(layout) {
        val icon: ImageView = layout.findViewById<ImageView>(R.id.ivPermission)!!
        val title: TextView = layout.findViewById<TextView>(R.id.tvPermission)!!
        val description: TextView = layout.findViewById<TextView>(R.id.tvPermissionDescription)!!
        val button: TextView = layout.findViewById<TextView>(R.id.btnOpen)!!
        val arrow: ImageView = layout.findViewById<ImageView>(R.id.ivRight)!!
        val topLine: View = layout.findViewById<View>(R.id.topLine)!!
    }
}
