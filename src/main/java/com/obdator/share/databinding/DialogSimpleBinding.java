/*
 * Binds a ConstraintLayout root to four AppCompatTextView children. inflate builds the tree from a
 * layout resource and passes it to bind, which looks up each child by ID in constructor order and
 * throws a NullPointerException naming the first one missing. Every view bind finds is kept in a
 * field, so callers reach all children through this object and show the whole thing through
 * getRoot.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSimpleBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found by bind's first lookup; the fields below follow its search order.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatTextView leftButtonText;

    @NonNull
    public final AppCompatTextView rightButtonText;

    public DialogSimpleBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView contentText,
            @NonNull AppCompatTextView leftButtonText,
            @NonNull AppCompatTextView rightButtonText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentText = contentText;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards; when attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(2131558469, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSimpleBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before searching, so a break leaves id on the child that was not
        // found and the exception below names it.
        missingId: {
            id = 2131362513;
            // findChildViewById returns null if no descendant has the ID; the assignment throws
            // ClassCastException if the child is not an AppCompatTextView.
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362538;
            AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = 2131362547;
            AppCompatTextView leftButtonText = ViewBindings.findChildViewById(rootView, id);
            if (leftButtonText == null) {
                break missingId;
            }

            // The same ID value is searched in DialogConfirmBinding and
            // DialogTransferReconnectBinding; each search stays within its own root, so they do
            // not clash.
            id = 2131362566;
            AppCompatTextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
            if (rightButtonText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all four lookups pass; another root
            // type throws ClassCastException.
            return new DialogSimpleBinding((ConstraintLayout) rootView, titleText, contentText,
                    leftButtonText, rightButtonText);
        }
        // getResourceName gives the missing id's package:type/name form, or throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
