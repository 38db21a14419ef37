package landavik.click;

import android.content.Context;

/**
 * Converts dp to pixels for the house ad views.
 */
public final class DisplayUtils {

    /** Rounded to the nearest pixel, e.g. 2dp at density 3 gives 6. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values half up; e.g. 1.5dp at density 1.5
        // is 2.25, giving 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
