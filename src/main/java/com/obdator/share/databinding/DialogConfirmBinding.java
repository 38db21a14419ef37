/*
 * Binds a ConstraintLayout root to four TextView children. inflate builds the tree from a layout
 * resource and passes it to bind, which looks up each child by ID in the same order as the
 * constructor parameters and throws a NullPointerException naming the first one missing. Callers
 * use getRoot for the whole view and the fields to set text.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;

public final class DialogConfirmBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found by an ID constant from the imported R class rather than a literal.
     */
    @NonNull
    public final TextView content;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView footer;

    public DialogConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
            @NonNull TextView title, @NonNull TextView message, @NonNull TextView footer) {
        this.rootView = rootView;
        this.content = content;
        this.title = title;
        this.message = message;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(2131558464, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before searching, so after a break id names the child that was not
        // found.
        missingId: {
            id = R.id.content;
            // The assignment casts to TextView, so a child of another class with this ID throws
            // ClassCastException.
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The same ID value is searched for titleText in DialogConfirmDisconnectBinding; IDs
            // are resolved within each view tree, so the two do not clash.
            id = 2131362502;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131362503;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The same ID value is used in DialogSimpleBinding and DialogTransferReconnectBinding,
            // each searched only under its own root.
            id = 2131362566;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all four lookups succeed.
            return new DialogConfirmBinding((ConstraintLayout) rootView, content, title, message,
                    footer);
        }
        // getResourceName converts the missing id to its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
