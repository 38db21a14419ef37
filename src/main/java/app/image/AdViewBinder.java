package app.image;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Puts a network's own view (media, icon, options) in the place of a layout's placeholder view.
 */
public final class AdViewBinder {

    /** Does nothing when the placeholder is null or has no parent. */
    public static void bind(@Nullable View placeholder, @NonNull View view) {
        if (placeholder == null) return;
        ViewParent parent = placeholder.getParent();
        if (!(parent instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) parent;
        // The index is taken before removal, so the view lands in the placeholder's slot.
        int index = group.indexOfChild(placeholder);
        group.removeView(placeholder);
        // The view takes over the placeholder's id, so later lookups by that id find it.
        view.setId(placeholder.getId());
        // The placeholder's layout params are reused. A view that already has a parent throws
        // IllegalStateException here.
        group.addView(view, index, placeholder.getLayoutParams());
    }
}
