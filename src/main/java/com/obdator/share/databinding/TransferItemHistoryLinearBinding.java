/*
 * Wraps a linear history item with eleven named children under a ConstraintLayout root: two plain
 * Views, a label, a CheckBox, a FrameLayout, a RoundCornerImageView and five TextViews. inflate
 * hands the new view to bind. bind looks up the children in a fixed order and stops at the first
 * absent one, throwing with its resource name. A binding therefore exists only with every field
 * set.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.RoundCornerImageView;

public final class TransferItemHistoryLinearBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topSpacer;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final FrameLayout frameContainer;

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

  @NonNull
  public final TextView textFifth;

  /**
   * The constructor assigns fields without validation; callers that bypass bind must supply
   * non-null views themselves.
   */
  public TransferItemHistoryLinearBinding(@NonNull ConstraintLayout rootView,
      @NonNull View topSpacer, @NonNull TextView labelText, @NonNull CheckBox checkBox,
      @NonNull FrameLayout frameContainer, @NonNull RoundCornerImageView thumbnail,
      @NonNull View bottomSpacer, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textFourth, @NonNull TextView textFifth) {
    this.rootView = rootView;
    this.topSpacer = topSpacer;
    this.labelText = labelText;
    this.checkBox = checkBox;
    this.frameContainer = frameContainer;
    this.thumbnail = thumbnail;
    this.bottomSpacer = bottomSpacer;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferItemHistoryLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferItemHistoryLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent only provides layout params. It is added to the
    // parent later only on request, which needs a non-null parent.
    View root = inflater.inflate(2131558612, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferItemHistoryLinearBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID currently being looked up. When a lookup returns null, the jump out of this
    // block leaves id on that entry, and the exception names it. For example, if frameContainer
    // and textFifth are both absent, only frameContainer's ID is reported because it comes first.
    missingId: {
      // topSpacer and bottomSpacer are typed as plain View, so any view class with these IDs
      // satisfies the lookup. The other fields need their exact types.
      id = 2131361896;
      View topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = 2131361916;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131361947;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362118;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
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

      id = 2131362516;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131362521;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131362535;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131362536;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = 2131362559;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      // After all eleven lookups succeed, the root cast still throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new TransferItemHistoryLinearBinding((ConstraintLayout) rootView, topSpacer, labelText,
          checkBox, frameContainer, thumbnail, bottomSpacer, textFirst, textSecond, textThird,
          textFourth, textFifth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
