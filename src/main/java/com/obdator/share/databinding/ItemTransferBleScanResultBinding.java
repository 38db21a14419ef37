/*
 * Binds a scan-result row by checking that an image and a text exist beneath its ConstraintLayout
 * root, then keeping only the root. The binding exposes no child fields, so getRoot is its only
 * view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTransferBleScanResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemTransferBleScanResultBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferBleScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferBleScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so it becomes the returned root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(2131558493, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferBleScanResultBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // If either lookup fails, id still holds that lookup's resource id when the block is left, and
    // the exception reports its name.
    missingId: {
      id = 2131362187;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362551;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws if the root is not a ConstraintLayout.
      return new ItemTransferBleScanResultBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
