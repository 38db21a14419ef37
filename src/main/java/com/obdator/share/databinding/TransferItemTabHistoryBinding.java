/*
 * Wraps a history-tab item with two plain Views, a CheckBox, a RoundCornerImageView and four
 * TextViews under a ConstraintLayout root. inflate creates the view and delegates to bind. bind
 * checks each child in turn and throws naming the first one absent, so a returned binding has no
 * null fields.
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

public final class TransferItemTabHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topSpacer;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RoundCornerImageView thumbnail;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  /**
   * Field values are stored exactly as given; only bind checks that each one was actually found.
   */
  public TransferItemTabHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View topSpacer, @NonNull CheckBox checkBox, @NonNull RoundCornerImageView thumbnail,
      @NonNull View bottomSpacer, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.topSpacer = topSpacer;
    this.checkBox = checkBox;
    this.thumbnail = thumbnail;
    this.bottomSpacer = bottomSpacer;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferItemTabHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferItemTabHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives correct layout params without attaching.
    // attachToParent true then requires a non-null parent for the addView call.
    View root = inflater.inflate(2131558613, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferItemTabHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The order is topSpacer, checkBox, thumbnail, bottomSpacer, then the four text views. The
    // first null result leaves id on that entry, so only the earliest missing view is reported
    // even if several are absent.
    missingId: {
      // The two spacer lookups accept any View subclass, unlike the typed lookups that follow.
      id = 2131361896;
      View topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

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

      id = 2131362209;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = 2131362508;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131362516;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131362521;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131362559;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TransferItemTabHistoryBinding((ConstraintLayout) rootView, topSpacer, checkBox,
          thumbnail, bottomSpacer, textFirst, textSecond, textThird, textFourth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
