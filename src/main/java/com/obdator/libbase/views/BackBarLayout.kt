/*
 * A fixed-height title bar with a back button. It inflates view_back_bar_layout into this
 * ConstraintLayout and reads the title and level_one_page attributes from XML. The constructor
 * wires up titleTv and backView once; setTitle, setLevelOnePage and setOnBackClickListener change
 * them later, and onMeasure keeps the height at size_56dp.
 */
package com.obdator.libbase.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.obdator.libbase.R

class BackBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val titleTv: TextView
    val backView: ImageView
    private var backClickListener: OnClickListener? = null

    init {
        // attachToRoot is true, so the inflated children belong to this view and the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_back_bar_layout, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.BackBarLayout)
        val title = array.getString(R.styleable.BackBarLayout_title) ?: ""
        val levelOnePage = array.getBoolean(R.styleable.BackBarLayout_level_one_page, false)
        // Both values are read before recycle, since the TypedArray must not be used after it is
        // returned.
        array.recycle()
        // The !! throws if the inflated layout has no titleTv or backView.
        titleTv = findViewById<TextView>(R.id.titleTv)!!
        titleTv.text = title
        backView = findViewById<ImageView>(R.id.backView)!!
        // When the flag is false the icon from the layout stays, unlike setLevelOnePage(false),
        // which sets ic_back_white.
        if (levelOnePage) backView.setImageResource(R.drawable.ic_exit_right)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced, so the bar is always exactly size_56dp tall
        // whatever its layout params say.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                resources.getDimension(R.dimen.size_56dp).toInt(),
                View.MeasureSpec.EXACTLY
            )
        )
    }

    fun setTitle(@StringRes id: Int) {
        titleTv.setText(id)
    }

    fun setTitle(title: String) {
        titleTv.text = title
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the stored field is cleared here; backView keeps the listener given to it in
        // setOnBackClickListener.
        backClickListener = null
    }

    fun setOnBackClickListener(onBackClickListener: OnClickListener) {
        this.backClickListener = onBackClickListener
        backView.setOnClickListener(onBackClickListener)
    }

    fun setLevelOnePage(levelOnePage: Boolean) {
        if (levelOnePage) backView.setImageResource(R.drawable.ic_exit_right)
        else backView.setImageResource(R.drawable.ic_back_white)
    }
}
