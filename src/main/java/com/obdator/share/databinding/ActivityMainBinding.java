/*
 * Binds a layout whose root is a FrameLayout, and the root itself serves as the container, so both
 * fields reference one view. inflate builds the tree from a layout resource and hands it to bind,
 * which performs no child lookups.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * Same object as rootView, since bind passes the root for both arguments.
     */
    @NonNull
    public final FrameLayout container;

    public ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(2131558438, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // A null root fails here with message "rootView", before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        FrameLayout container = (FrameLayout) rootView;

        return new ActivityMainBinding((FrameLayout) rootView, container);
    }
}
