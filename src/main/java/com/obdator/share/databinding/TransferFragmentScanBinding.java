/*
 * Turns the scan screen's layout into typed fields, including a RecyclerView, two constraint
 * Groups and a ZXingView from the bingoogolapple QR code library. inflate builds the tree from the
 * layout resource and passes its root to bind. bind checks fifteen children in a fixed order and
 * throws on the first one missing. Eleven of them reach the constructor along with the root, and
 * the other four only have to exist. getRoot returns the ConstraintLayout root that the rest hang
 * under.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.obdator.share.R;
import com.obdator.share.widget.BackBarLayout;

public final class TransferFragmentScanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * This field is filled from the first lookup in bind, the local middleText, not from the lookup
   * whose local is named titleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View maskView;

  @NonNull
  public final Group firstGroup;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final BackBarLayout backBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View lineView;

  @NonNull
  public final ZXingView scannerView;

  public TransferFragmentScanBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText, @NonNull View maskView, @NonNull Group firstGroup,
      @NonNull Group secondGroup, @NonNull ImageView coverImage, @NonNull BackBarLayout backBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView hintText, @NonNull TextView statusText,
      @NonNull View lineView, @NonNull ZXingView scannerView) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.maskView = maskView;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.coverImage = coverImage;
    this.backBar = backBar;
    this.recyclerView = recyclerView;
    this.hintText = hintText;
    this.statusText = statusText;
    this.lineView = lineView;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TransferFragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is neither attached nor given a
    // parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent, if any, only supplies layout
    // parameters. The explicit addView below does the attaching and throws a NullPointerException
    // if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.transfer_fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentScanBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // The labelled block lets every failed check break to the shared error code with id still set
    // to the view that failed. For example, if the first six views are found and the back bar is
    // not, id is 2131362205 and the message carries that resource's name.
    missingId: {
      id = 2131361924;
      TextView middleText = ViewBindings.findChildViewById(rootView, id);
      if (middleText == null) {
        break missingId;
      }

      id = 2131362015;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = 2131362128;
      // findChildViewById is generic, so a view found under this id that is not a Group throws a
      // ClassCastException at this assignment instead of reaching the null check.
      Group middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = 2131362135;
      Group permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = 2131362165;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = 2131362182;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = 2131362205;
      BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      id = 2131362364;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = 2131362514;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131362525;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = 2131362542;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362565;
      // This view must exist for bind to succeed, but it is not passed to the constructor.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362567;
      TextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = 2131362589;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = 2131362614;
      ZXingView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      // Casting rootView throws a ClassCastException for any root type other than
      // ConstraintLayout. The argument order must follow the constructor's parameters: several
      // neighbours share the TextView or View type, so a swap would still compile but fill the
      // wrong fields.
      return new TransferFragmentScanBinding((ConstraintLayout) rootView, middleText, maskView,
          middle, permissions, coverImg, backBar, rv, hintText, statusText, lineView, scannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
