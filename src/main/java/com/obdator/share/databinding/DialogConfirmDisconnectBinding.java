/*
 * Binds a ConstraintLayout root to two TextView children. inflate builds the tree from a layout
 * resource and passes it to bind, which casts the root first and then looks up children by ID,
 * throwing a NullPointerException naming the first one missing. The constructor stores the cast
 * root and the found views.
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

public final class DialogConfirmDisconnectBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the child whose ID bind searches first.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Holds the child whose ID bind searches last.
     */
    @NonNull
    public final TextView messageText;

    public DialogConfirmDisconnectBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmDisconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(2131558465, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmDisconnectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any search, so a root of another type throws
            // ClassCastException without any lookup running; this same reference is passed to the
            // constructor.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // Assigning id before each search leaves it on the missing view after a break, which
            // the message below reports.
            id = 2131362502;
            // findChildViewById returns null when no descendant has the ID, and the assignment
            // throws ClassCastException when the child is not a TextView.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362515;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131362531;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            return new DialogConfirmDisconnectBinding(container, titleText,
                    messageText);
        }
        // The resource name of the failing id, in package:type/name form, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
