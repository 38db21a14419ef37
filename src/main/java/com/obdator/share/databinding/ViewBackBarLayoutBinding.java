/*
 * Binds a merge-style back-bar layout whose children are inflated directly into a caller-supplied
 * parent. inflate requires that parent and then binds it as the root. bind confirms that the back
 * button and title text exist under the root, but the binding keeps only the root.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewBackBarLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewBackBarLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBackBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout has no root of its own, so this inflate has no parent-less overload and
    // rejects null with a NullPointerException.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Merge layout: inflated straight into the parent, which then serves as the root
    inflater.inflate(2131558614, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBackBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both children are looked up only to confirm they exist: the back button first, then the
      // title text. If either is absent, the exception names the first missing ID.
      id = 2131361889;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362479;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Any View type is accepted as the root, so no cast can fail here.
      return new ViewBackBarLayoutBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
