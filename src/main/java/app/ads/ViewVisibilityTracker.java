package app.ads;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Checks one view's on-screen state every 50 ms while tracked and tells the listener each time
 * it turns visible or hidden.
 */
public final class ViewVisibilityTracker {

    public interface VisibilityListener {
        void onVisibilityChanged(@NonNull View view, boolean isVisible);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect rect = new Rect();
    private View view;
    private VisibilityListener listener;
    private boolean visible;

    public ViewVisibilityTracker(@NonNull Context context) {
    }

    /** Tracks this view from now on, in place of any view tracked before. */
    public void track(@NonNull View view, @NonNull VisibilityListener listener) {
        release();
        this.view = view;
        this.listener = listener;
        // The view starts as hidden, so one already on screen is reported visible at the first
        // check, 50 ms later.
        this.visible = false;
        handler.postDelayed(this::check, 50);
    }

    public void release() {
        // This drops every pending check, which ends the polling loop.
        handler.removeCallbacksAndMessages(null);
        view = null;
        listener = null;
    }

    private void check() {
        // The loop stops here once released.
        if (view == null) return;
        // A view counts as visible when it is shown and some non-empty part of it lies inside the
        // window.
        boolean nowVisible = view.isShown() && view.getGlobalVisibleRect(rect)
                && rect.width() > 0 && rect.height() > 0;
        if (nowVisible != visible) {
            visible = nowVisible;
            listener.onVisibilityChanged(view, nowVisible);
        }
        // The check re-posts itself. Only release stops the 50 ms main-thread poll.
        handler.postDelayed(this::check, 50);
    }
}
