/*
 * Holds typed references to a root ConstraintLayout and three of its children: a button, a text
 * field and a back bar. inflate builds the view tree from a layout resource and passes it to bind,
 * which looks up each child by ID in order and throws a NullPointerException naming the first one
 * it cannot find. The constructor only stores what bind found. Callers show getRoot and reach the
 * children through the public final fields.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.BackBarLayout;

public final class ActivityFeedbackBinding implements ViewBinding {

    /**
     * The view handed to bind, cast to ConstraintLayout once every child lookup has passed.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final EditText editText;

    @NonNull
    public final BackBarLayout backBar;

    public ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
            @NonNull EditText editText, @NonNull BackBarLayout backBar) {
        this.rootView = rootView;
        this.button = button;
        this.editText = editText;
        this.backBar = backBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means no parent layout params apply and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand afterwards; when attachToParent is
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(2131558436, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before searching, so after a break id still holds the ID that was
        // not found, and the message below reports its resource name.
        missingId: {
            id = 2131361931;
            // findChildViewById searches the root's descendants and returns null when none has the
            // ID; the assignment casts to the declared type, so a child of another type throws
            // ClassCastException.
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131362049;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = 2131362205;
            BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
            if (backBar == null) {
                break missingId;
            }

            // The cast runs only after all three lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ActivityFeedbackBinding((ConstraintLayout) rootView, button, editText,
                    backBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
