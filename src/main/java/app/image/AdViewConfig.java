package app.image;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of a native ad: the layout to inflate, the ids of its asset views, and the ids of the
 * views that take clicks (none means the whole view).
 */
public class AdViewConfig {
    public final int layoutId;
    public final int titleId;
    public final int descId;
    public final int iconId;
    public final int ctaId;
    public final int mainImageId;
    public final int optionsId;
    @NonNull
    public final List<Integer> clickViewIds;

    public AdViewConfig(@NonNull Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        descId = builder.descId;
        iconId = builder.iconId;
        ctaId = builder.ctaId;
        mainImageId = builder.mainImageId;
        optionsId = builder.optionsId;
        // This is the builder's own list, not a copy, so later edits to the builder show here.
        clickViewIds = builder.clickViewIds;
    }

    /** Called once the layout is inflated; nothing to prepare by default. */
    public void onViewCreated(@NonNull View view) {
    }

    public static final class Builder {
        public final int layoutId;
        /**
         * Ids left unset stay 0.
         */
        public int titleId;
        public int descId;
        public int iconId;
        public int ctaId;
        public int mainImageId;
        public int optionsId;
        @NonNull
        public final List<Integer> clickViewIds = new ArrayList<>();

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }
    }
}
