/*
 * Turns the share screen's layout into typed fields: three TextViews, two ImageViews and the back
 * bar. inflate builds the tree from its layout resource and passes the root to bind. bind looks up
 * the six children in a fixed order, throws on the first one missing, and otherwise passes all six
 * to the constructor with the root cast to ConstraintLayout. getRoot returns that root.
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

import com.obdator.share.R;
import com.obdator.share.widget.BackBarLayout;

public final class TransferFragmentShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the second lookup in bind, the local shareLabelText.
   */
  @NonNull
  public final TextView shareLabel;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final BackBarLayout backBar;

  public TransferFragmentShareBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText, @NonNull TextView shareLabel, @NonNull TextView hintText,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull BackBarLayout backBar) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.shareLabel = shareLabel;
    this.hintText = hintText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.backBar = backBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TransferFragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. The addView below attaches, and it throws a
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.transfer_fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentShareBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // A failed check breaks out with id on that view. For example, if both ImageViews are found
    // but the back bar is not, id is 2131362205.
    missingId: {
      id = 2131361926;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131361929;
      TextView shareLabelText = ViewBindings.findChildViewById(rootView, id);
      if (shareLabelText == null) {
        break missingId;
      }

      id = 2131361936;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // This is the same id value the invite binding uses for an ImageView it requires but does
      // not keep.
      id = 2131362175;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131362183;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131362205;
      BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      // The cast throws a ClassCastException for a root that is not a ConstraintLayout.
      return new TransferFragmentShareBinding((ConstraintLayout) rootView, titleText, shareLabelText,
          hintText, firstIcon, secondIcon, backBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
