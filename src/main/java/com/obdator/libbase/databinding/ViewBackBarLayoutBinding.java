/*
 * Wraps a view tree that must contain an ImageView with id backView and a TextView with id
 * titleTv, and checks that both exist when binding. The binding itself keeps only the root view.
 * The inflate method merges the layout into a given parent and then binds that parent, so the
 * parent becomes the root.
 */
package com.obdator.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.libbase.R;

public final class ViewBackBarLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewBackBarLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBackBarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view that was not found, and the message below reports it.
    missingId: {
      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Both children were found, but only the root is kept, so callers must look up backView or
      // titleTv again themselves.
      return new ViewBackBarLayoutBinding((View) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBackBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to the parent,
    // which is why bind is given the parent rather than an inflated root.
    inflater.inflate(R.layout.view_back_bar_layout, parent);
    return ViewBackBarLayoutBinding.bind(parent);
  }
}
