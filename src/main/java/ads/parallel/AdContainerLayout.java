/*
 * RelativeLayout subclass with only a context constructor, used as ParallelReplaceAd's swappable
 * ad container.
 */
package ads.parallel;

import android.content.Context;
import android.widget.RelativeLayout;

public final class AdContainerLayout extends RelativeLayout {

    public AdContainerLayout(Context context) {
        super(context);
    }
}
