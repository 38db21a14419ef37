/*
 * Binds a ConstraintLayout root to nineteen typed children: text views, four ConstraintLayout
 * groups, images, a back bar, a loading view and three plain views. inflate creates the tree and
 * delegates to bind. bind checks twenty ids in the order written and calls the constructor only
 * when every one of them is found. The first absent id ends the method with a NullPointerException
 * naming it, so no holder is ever built from a partly found tree.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.BackBarLayout;
import com.obdator.share.widget.LoadingView;
import com.obdator.share.widget.RoundCornerImageView;
import com.obdator.share.R;

public final class TransferFragmentBuildQrBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView captionText;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the group references,
   * so one call can show or hide a whole block of this screen.
   */
  @NonNull
  public final Group groupFirst;

  @NonNull
  public final Group groupSecond;

  @NonNull
  public final Group groupThird;

  @NonNull
  public final Group groupFourth;

  @NonNull
  public final RoundCornerImageView qrImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final BackBarLayout backBar;

  /**
   * Resolved through R.id.progressBar rather than a literal, so this lookup follows whatever value
   * the generated R class holds.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final View dividerThird;

  /**
   * The constructor is public, so a holder can be built without bind; in that case nothing checks
   * the arguments.
   */
  public TransferFragmentBuildQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hintText, @NonNull TextView captionText, @NonNull Group groupFirst,
      @NonNull Group groupSecond, @NonNull Group groupThird, @NonNull Group groupFourth,
      @NonNull RoundCornerImageView qrImage, @NonNull ImageView logoImage,
      @NonNull BackBarLayout backBar, @NonNull LoadingView loadingView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView amountText,
      @NonNull TextView noteText, @NonNull TextView valueText, @NonNull TextView actionText,
      @NonNull View dividerFirst, @NonNull View dividerSecond, @NonNull View dividerThird) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.captionText = captionText;
    this.groupFirst = groupFirst;
    this.groupSecond = groupSecond;
    this.groupThird = groupThird;
    this.groupFourth = groupFourth;
    this.qrImage = qrImage;
    this.logoImage = logoImage;
    this.backBar = backBar;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.noteText = noteText;
    this.valueText = valueText;
    this.actionText = actionText;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFragmentBuildQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentBuildQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call, so inflate returns the new root itself and not the
    // parent; a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(2131558591, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentBuildQrBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run strictly in sequence and stop at the first miss; e.g. if the third group's id
    // finds nothing, id holds that value, the views found before it are dropped, and the later ids
    // are never tried.
    missingId: {
      id = 2131361924;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131361928;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131362130;
      Group groupFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
        break missingId;
      }

      id = 2131362131;
      Group groupSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupSecond == null) {
        break missingId;
      }

      id = 2131362133;
      Group groupThird = ViewBindings.findChildViewById(rootView, id);
      if (groupThird == null) {
        break missingId;
      }

      id = 2131362134;
      Group groupFourth = ViewBindings.findChildViewById(rootView, id);
      if (groupFourth == null) {
        break missingId;
      }

      // The found view must be a RoundCornerImageView; the generic lookup infers that type from
      // the assignment.
      id = 2131362179;
      RoundCornerImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = 2131362187;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131362205;
      BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      // Unlike its neighbours, this id is read from R.id.progressBar rather than written as a
      // literal.
      id = R.id.progressBar;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The view found here is stored in no field; the subtitleText field is filled from a later
      // id. This child is still required: if it is missing, bind fails.
      id = 2131362500;
      TextView subTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTxt == null) {
        break missingId;
      }

      // From here the text views go in order into titleText, subtitleText, amountText, noteText,
      // valueText and actionText.
      id = 2131362518;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362528;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362548;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131362567;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131362573;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131362574;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131362586;
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = 2131362589;
      View dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }

      id = 2131362597;
      View dividerThird = ViewBindings.findChildViewById(rootView, id);
      if (dividerThird == null) {
        break missingId;
      }

      // Many arguments share a type (TextView, Group, View), so this order must match the
      // constructor's parameters exactly; swapping two of them would still compile but would fill
      // the wrong fields.
      return new TransferFragmentBuildQrBinding((ConstraintLayout) rootView, hintText, captionText,
          groupFirst, groupSecond, groupThird, groupFourth, qrImage, logoImage, backBar,
          loadingView, titleText, subtitleText, amountText, noteText, valueText, actionText,
          dividerFirst, dividerSecond, dividerThird);
    }
    // Reached only through a break; the resource name of the failing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
