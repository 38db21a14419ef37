/*
 * Binds the total progress panel of a transfer: a progress bar and text views for percent,
 * remaining, speed, total and uploaded values. inflate loads the layout and passes the root to
 * bind. bind resolves seven required children in a fixed order but passes six to the constructor,
 * because a title text view is only checked for presence. Values are not set here; callers update
 * the exposed views directly.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.adapters.facebook.R;

public final class LayoutConnectedTransferTotalProgressBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind's cast means this is always the same ConstraintLayout that was
   * passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView uploadedText;

  /**
   * Parameters arrive in bind's lookup order, minus the title view, which is not stored.
   */
  public LayoutConnectedTransferTotalProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView percentText,
      @NonNull TextView remainingText, @NonNull TextView speedText, @NonNull TextView totalText,
      @NonNull TextView uploadedText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.percentText = percentText;
    this.remainingText = remainingText;
    this.speedText = speedText;
    this.totalText = totalText;
    this.uploadedText = uploadedText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectedTransferTotalProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectedTransferTotalProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the panel's own root; the parent, if non-null, only
    // sets layout params unless attachToParent asks for addView, in which case it must be
    // non-null.
    View root = inflater.inflate(2131558502, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConnectedTransferTotalProgressBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view is missing; id holds its resource ID.
    int id;
    missingId: {
      // This id is read from the imported R class instead of being written as a literal like the
      // other ids.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362532;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = 2131362533;
      TextView remainingText = ViewBindings.findChildViewById(rootView, id);
      if (remainingText == null) {
        break missingId;
      }

      id = 2131362534;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = 2131362556;
      // The title view must exist for bind to succeed, but it is not passed to the constructor, so
      // callers reach it only through getRoot.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362568;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = 2131362569;
      TextView uploadedText = ViewBindings.findChildViewById(rootView, id);
      if (uploadedText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutConnectedTransferTotalProgressBinding((ConstraintLayout) rootView,
          progressBar, percentText, remainingText, speedText, totalText, uploadedText);
    }
    // The message names the first view missing in lookup order, so fixing it may reveal another
    // missing view on the next run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
