/*
 * Binds a layout whose contents are inflated straight into a caller-supplied parent, so the
 * binding's root is that parent rather than a new view. inflate adds the layout's children to the
 * parent and passes the parent to bind, which checks that an image view and a text view exist
 * beneath it.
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

public final class IncludeEmptyFileBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public IncludeEmptyFileBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEmptyFileBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup, so the
    // exception below names the view that was not found.
    missingId: {
      id = 2131362041;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362042;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new IncludeEmptyFileBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IncludeEmptyFileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent, which is why parent
    // itself is bound next.
    inflater.inflate(2131558486, parent);
    return bind(parent);
  }
}
