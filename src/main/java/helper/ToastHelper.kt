/*
 * Small UI helpers: toasts and string lookups use ShareApp's shared app context and need no caller
 * context, while the status-bar height and keyboard calls take one.
 */
package helper

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.obdator.share.ShareApp
import java.util.Locale

/**
 * Toasts and the small UI lookups beside them: app strings, layout direction, status bar height,
 * the soft keyboard.
 */
object ToastHelper {

    @JvmStatic
    fun show(@StringRes resId: Int) {
        Toast.makeText(ShareApp.appContext, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun getString(@StringRes resId: Int): String = ShareApp.appContext.getString(resId)

    /**
     * The args are spread into the resource's format arguments, so each fills its placeholder in
     * order.
     */
    @JvmStatic
    fun formatString(@StringRes resId: Int, vararg args: Any?): String = ShareApp.appContext.getString(resId, *args)

    /** Whether the current locale is laid out right to left. */
    @JvmStatic
    fun isRtl(): Boolean =
        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looked up by name at run time; 0 when the platform has no such dimension.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        // A null context or view does nothing, and so does a service that isn't an
        // InputMethodManager.
        if (context == null || view == null) return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
