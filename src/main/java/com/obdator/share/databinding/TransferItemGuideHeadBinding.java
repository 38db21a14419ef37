/*
 * Wraps the guide-head layout: a RelativeLayout root and the ImageView inside it. bind exposes the
 * root under two field names and requires the image to exist, throwing otherwise.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TransferItemGuideHeadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView image;

  public TransferItemGuideHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView image) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.image = image;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferItemGuideHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferItemGuideHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached with the parent's layout params and attached afterwards only
    // on request; attachToParent true with a null parent fails.
    View root = inflater.inflate(2131558609, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferItemGuideHeadBinding bind(@NonNull View rootView) {
    int id;
    // The root cast runs before id is assigned, so a root that is not a RelativeLayout throws
    // ClassCastException rather than reaching the missing-ID message.
    missingId: {
      // The root layout itself doubles as the content layout
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = 2131362172;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // rootView and contentLayout are the same object, so changes made through either field
      // affect the other.
      return new TransferItemGuideHeadBinding((RelativeLayout) rootView, contentLayout, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
