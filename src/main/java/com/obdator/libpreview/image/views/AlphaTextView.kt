package com.obdator.libpreview.image.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that is drawn at half opacity while pressed.
 */
class AlphaTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Set after super so the alpha follows each change; release restores full opacity.
        alpha = if (pressed) 0.5f else 1f
    }
}
