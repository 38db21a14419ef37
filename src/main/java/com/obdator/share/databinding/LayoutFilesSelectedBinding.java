/*
 * Wraps an inflated view tree in a holder whose final fields point straight at its required
 * children, so callers reach them without repeated lookups. Either inflate overload builds the
 * tree and hands its root to bind. bind resolves every child id in a fixed order and calls the
 * constructor only once all of them are present. A missing child ends bind with a
 * NullPointerException that names that id, so bind never returns an instance with a null field.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.MaxHeightRecyclerView;

public final class LayoutFilesSelectedBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout only after every child is found, so a root of another
   * type fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView titleText;

  public LayoutFilesSelectedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ConstraintLayout contentLayout, @NonNull MaxHeightRecyclerView recyclerView,
      @NonNull View separatorView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.separatorView = separatorView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilesSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilesSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters and attaching is always false here, so
    // inflate returns the inflated root itself rather than the parent; attaching is done
    // separately below.
    View root = inflater.inflate(2131558503, parent, false);
    // Passing true with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilesSelectedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each step stores its id before testing the result, so breaking out leaves id holding exactly
    // the absent child; e.g. if the first two lookups succeed and the third returns null, id still
    // holds the third value when the message is built.
    missingId: {
      id = 2131362166;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362167;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362199;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362364;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362481;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131362566;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This child has no field in the holder, yet it is still required: if it is absent, bind
      // fails like it does for any other child.
      id = 2131362590;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      LineBinding.bind(line);

      // Reached only when every lookup above returned non-null.
      return new LayoutFilesSelectedBinding((CoordinatorLayout) rootView, firstImage, secondImage,
          contentLayout, recyclerView, separatorView, titleText);
    }
    // getResourceName turns the integer id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
