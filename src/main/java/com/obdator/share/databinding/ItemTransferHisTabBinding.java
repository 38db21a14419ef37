/*
 * Binds a tab item layout rooted in a LinearLayout that must contain two text views. bind checks
 * that both exist, but the constructor stores only the root, so callers reach the text views
 * through getRoot. An absent text view stops construction with a NullPointerException naming its
 * resource.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTransferHisTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only state is the root; the child text views are checked in bind but not stored.
   */
  public ItemTransferHisTabBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferHisTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferHisTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the returned view the LinearLayout root; if attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(2131558499, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferHisTabBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view is missing; id holds its resource ID.
    int id;
    missingId: {
      // Checked first, so if both text views are missing the exception names this one.
      id = 2131362564;
      TextView tabFileText = ViewBindings.findChildViewById(rootView, id);
      if (tabFileText == null) {
        break missingId;
      }

      id = 2131362566;
      TextView tabHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (tabHistoryText == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for a root of another type.
      return new ItemTransferHisTabBinding((LinearLayout) rootView);
    }
    // getResourceName gives the readable name of the missing id and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
