/*
 * Binds a ConstraintLayout root to a RoundCornerImageView and two TextViews. inflate builds the
 * tree from a layout resource and passes it to bind, which searches four child IDs in order and
 * throws a NullPointerException naming the first one missing. The constructor receives the icon
 * and the last two views found.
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

import com.obdator.share.widget.RoundCornerImageView;

public final class DialogTransferReconnectBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found by bind's first lookup as a RoundCornerImageView, a class from this project's widget
     * package.
     */
    @NonNull
    public final RoundCornerImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    public DialogTransferReconnectBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundCornerImageView icon, @NonNull TextView titleText,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTransferReconnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTransferReconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(2131558470, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTransferReconnectBinding bind(@NonNull View rootView) {
        int id;
        // Assigning id before each search leaves it on the missing child after a break.
        missingId: {
            id = 2131362179;
            // The assignment casts to RoundCornerImageView, so a plain view with this ID throws
            // ClassCastException rather than breaking out.
            RoundCornerImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // This ID value is also searched in DialogConfirmBinding and DialogSimpleBinding, each
            // under its own root.
            id = 2131362566;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131362573;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362574;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds; another root type throws
            // ClassCastException.
            return new DialogTransferReconnectBinding((ConstraintLayout) rootView, icon, titleText,
                    messageText);
        }
        // getResourceName converts the missing id to package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
