/*
 * Binds a ConstraintLayout root to two TextView fields. inflate builds the tree from a layout
 * resource and passes it to bind, which searches three child IDs in order and throws a
 * NullPointerException naming the first one missing. The constructor receives the first and third
 * views found, in that order.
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

import com.airbnb.lottie.LottieAnimationView;

public final class DialogConnectingBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the TextView bind finds first, held there in local btnCancel.
     */
    @NonNull
    public final TextView statusText;

    /**
     * Holds the TextView bind finds last, held there in local statusText.
     */
    @NonNull
    public final TextView messageText;

    public DialogConnectingBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView statusText, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConnectingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(2131558466, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConnectingBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each search means a break leaves id naming the missing child.
        missingId: {
            id = 2131361917;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = 2131362219;
            // The assignment casts to LottieAnimationView, so a child with this ID of another
            // class throws ClassCastException.
            LottieAnimationView lottieProgress = ViewBindings.findChildViewById(rootView, id);
            if (lottieProgress == null) {
                break missingId;
            }

            id = 2131362504;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root is cast only once all three lookups succeed; another root type throws
            // ClassCastException here.
            return new DialogConnectingBinding((ConstraintLayout) rootView, btnCancel,
                    statusText);
        }
        // getResourceName converts the missing id to package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
