/*
 * Binds a ConstraintLayout root to a title TextView, a back bar and a RecyclerView. inflate builds
 * the tree from a layout resource and passes it to bind, which searches six child IDs in order,
 * including an ImageView and a ConstraintLayout Placeholder, and throws a NullPointerException
 * naming the first one missing. The constructor stores the root plus the first, third and fifth
 * views found.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.BackBarLayout;

public final class FragmentGrantBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found by bind's first lookup.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Its ID value is also the one ActivityFeedbackBinding searches for its back bar.
     */
    @NonNull
    public final BackBarLayout backBar;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentGrantBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull BackBarLayout backBar,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.backBar = backBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGrantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGrantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards; when attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(2131558483, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGrantBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each search means a break leaves id naming the missing child, and the
        // exception below reports it.
        missingId: {
            id = 2131361923;
            // findChildViewById returns null when no descendant has the ID; the assignment throws
            // ClassCastException if the child is not a TextView.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362171;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = 2131362205;
            BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
            if (backBar == null) {
                break missingId;
            }

            id = 2131362324;
            // Placeholder is a ConstraintLayout helper view; a child of another class with this ID
            // throws ClassCastException at the assignment.
            Placeholder placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = 2131362364;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131362526;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast only after all six lookups pass; a root that is not a
            // ConstraintLayout throws ClassCastException.
            return new FragmentGrantBinding((ConstraintLayout) rootView, titleText, backBar,
                    recyclerView);
        }
        // getResourceName turns the missing id into package:type/name, or throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
