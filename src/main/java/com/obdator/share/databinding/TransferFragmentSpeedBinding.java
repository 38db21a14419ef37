/*
 * Turns the speed screen's layout into typed fields: an icon, a background view, value, unit and
 * label TextViews, and three indicator views. inflate builds the tree from its layout resource and
 * passes the root to bind. bind checks twelve children in a fixed order and throws on the first
 * one missing. Only eight of them reach the constructor, and the rest only have to exist. Unlike
 * the other bindings here, this one has no back bar. getRoot returns the ConstraintLayout root.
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

public final class TransferFragmentSpeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final View backgroundView;

  /**
   * Filled from the second of each paired lookup in bind, speedValueText, not speedValueTitle.
   * speedUnit and speedLabel follow the same pattern.
   */
  @NonNull
  public final TextView speedValue;

  @NonNull
  public final TextView speedUnit;

  @NonNull
  public final TextView speedLabel;

  @NonNull
  public final View indicatorOne;

  @NonNull
  public final View indicatorTwo;

  @NonNull
  public final View indicatorThree;

  public TransferFragmentSpeedBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView speedIcon, @NonNull View backgroundView, @NonNull TextView speedValue,
      @NonNull TextView speedUnit, @NonNull TextView speedLabel, @NonNull View indicatorOne,
      @NonNull View indicatorTwo, @NonNull View indicatorThree) {
    this.rootLayout = rootLayout;
    this.speedIcon = speedIcon;
    this.backgroundView = backgroundView;
    this.speedValue = speedValue;
    this.speedUnit = speedUnit;
    this.speedLabel = speedLabel;
    this.indicatorOne = indicatorOne;
    this.indicatorTwo = indicatorTwo;
    this.indicatorThree = indicatorThree;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TransferFragmentSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. The addView below attaches, and it throws a
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.transfer_fragment_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentSpeedBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // id tracks the current lookup, so any break reports that view. For example, if everything
    // through footnoteText is found but the first indicator is not, id is 2131362587.
    missingId: {
      id = 2131362167;
      ImageView speedImg = ViewBindings.findChildViewById(rootView, id);
      if (speedImg == null) {
        break missingId;
      }

      id = 2131362477;
      View bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      // The three Title lookups and footnoteText must succeed for bind to return, but none of them
      // is passed to the constructor.
      id = 2131362506;
      TextView speedValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedValueTitle == null) {
        break missingId;
      }

      id = 2131362507;
      TextView speedValueText = ViewBindings.findChildViewById(rootView, id);
      if (speedValueText == null) {
        break missingId;
      }

      id = 2131362523;
      TextView speedUnitTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedUnitTitle == null) {
        break missingId;
      }

      id = 2131362524;
      TextView speedUnitText = ViewBindings.findChildViewById(rootView, id);
      if (speedUnitText == null) {
        break missingId;
      }

      id = 2131362560;
      TextView speedLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedLabelTitle == null) {
        break missingId;
      }

      id = 2131362561;
      TextView speedLabelText = ViewBindings.findChildViewById(rootView, id);
      if (speedLabelText == null) {
        break missingId;
      }

      id = 2131362566;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = 2131362587;
      View indicatorOne = ViewBindings.findChildViewById(rootView, id);
      if (indicatorOne == null) {
        break missingId;
      }

      id = 2131362591;
      View indicatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTwo == null) {
        break missingId;
      }

      id = 2131362592;
      View indicatorThree = ViewBindings.findChildViewById(rootView, id);
      if (indicatorThree == null) {
        break missingId;
      }

      // The cast throws a ClassCastException for a root other than ConstraintLayout. bgImg is
      // stored as the plain View field backgroundView.
      return new TransferFragmentSpeedBinding((ConstraintLayout) rootView, speedImg, bgImg,
          speedValueText, speedUnitText, speedLabelText, indicatorOne, indicatorTwo, indicatorThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
