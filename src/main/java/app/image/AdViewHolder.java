package app.image;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The asset views of one inflated native ad layout, looked up by the ids of its AdViewConfig;
 * an id missing from the layout leaves its view null.
 */
public class AdViewHolder {
    @NonNull
    public final View rootView;
    @Nullable
    public TextView titleView;
    @Nullable
    public TextView descriptionView;
    @Nullable
    public TextView callToActionView;
    @Nullable
    public View iconView;
    @Nullable
    public View mediaView;
    @Nullable
    public View adChoicesView;

    public AdViewHolder(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static AdViewHolder create(@NonNull View rootView, @NonNull AdViewConfig config) {
        AdViewHolder holder = new AdViewHolder(rootView);
        holder.titleView = rootView.findViewById(config.titleId);
        holder.descriptionView = rootView.findViewById(config.descId);
        // The TextView casts are unchecked: a view of another type under that id throws
        // ClassCastException.
        holder.callToActionView = rootView.findViewById(config.ctaId);
        holder.iconView = rootView.findViewById(config.iconId);
        // The main image id fills mediaView, and the options id fills adChoicesView.
        holder.mediaView = rootView.findViewById(config.mainImageId);
        holder.adChoicesView = rootView.findViewById(config.optionsId);
        return holder;
    }
}
