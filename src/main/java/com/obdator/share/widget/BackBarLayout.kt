/*
 * A title bar with a back icon and a title. It inflates its layout into itself and takes the title
 * from the title XML attribute. Its setters then change the icon, the title, the listener and the
 * padding. onMeasure always forces the bar's height to the md_bar_height dimension.
 */
package com.obdator.share.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.obdator.share.R
import helper.ToastHelper

class BackBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val backView: ImageView

    private val titleView: TextView

    private var backClickListener: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.backbar, this)
        // The attribute array is read and then recycled before the child views are looked up. A
        // missing title attribute leaves the title blank.
        val styles = context.obtainStyledAttributes(attrs, R.styleable.BackBarLayout)
        val title = styles.getString(R.styleable.BackBarLayout_title) ?: ""
        styles.recycle()

        // The !! throws if the inflated layout has no view with this id.
        titleView = findViewById<TextView>(R.id.titleTv)!!
        titleView.text = title

        backView = findViewById<ImageView>(R.id.backView)!!
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the stored listener reference when the bar leaves the window.
        backClickListener = null
    }

    fun setBackIcon(@DrawableRes icon: Int) {
        backView.setImageResource(icon)
    }

    fun setBackViewVisibility(visibility: Int) {
        backView.visibility = visibility
        // When the back icon is gone, padding goes on the starting side so the title keeps off the
        // edge. That is the right side in RTL and the left side otherwise.
        if (visibility == View.GONE) {
            val pad =  resources.getDimensionPixelSize(R.dimen.md_spacing_04)
            if (ToastHelper.isRtl()) {
                setPadding(0, 0, pad, 0)
            } else {
                setPadding(pad, 0, 0, 0)
            }
        } else {
            // Any other visibility sets all four paddings to zero. This also removes padding set
            // from XML or by other code.
            setPadding(0, 0, 0, 0)
        }
    }

    fun setOnBackClickListener(onClickListener: OnClickListener) {
        backClickListener = onClickListener
        backView.setOnClickListener(backClickListener)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleColor(@ColorRes resId: Int) {
        titleView.setTextColor(ContextCompat.getColor(titleView.context, resId))
    }

    @SuppressLint("RestrictedApi")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec, but the height is always exactly md_bar_height,
        // truncated to whole pixels.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                resources.getDimension(R.dimen.md_bar_height).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }
}
