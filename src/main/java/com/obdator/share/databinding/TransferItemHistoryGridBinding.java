/*
 * Wraps a grid-style history item: a CheckBox, a RoundCornerImageView thumbnail and two TextViews
 * inside a ConstraintLayout root. Both inflate overloads funnel into bind. bind either returns a
 * binding with all four children found or throws with the resource name of the first one missing.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.RoundCornerImageView;

public final class TransferItemHistoryGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RoundCornerImageView thumbnail;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  /**
   * The constructor only stores its arguments. Null or mismatched views are excluded only when
   * instances come from bind.
   */
  public TransferItemHistoryGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull RoundCornerImageView thumbnail,
      @NonNull TextView textFirst, @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.thumbnail = thumbnail;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferItemHistoryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferItemHistoryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent contributes layout params alone. The manual addView needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131558611, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferItemHistoryGridBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkBox, thumbnail, textFirst, textSecond, and the first one that returns null
    // ends the search. The ID held in id is then turned into a resource name for the message.
    missingId: {
      id = 2131361947;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362178;
      RoundCornerImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131362535;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131362536;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // children were found.
      return new TransferItemHistoryGridBinding((ConstraintLayout) rootView, checkBox, thumbnail,
          textFirst, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
