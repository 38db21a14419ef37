/*
 * Turns the invite screen's layout into an object with typed view fields. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind looks up nine children by id and
 * throws as soon as one is absent. Six fields are kept: the root ConstraintLayout, the back bar,
 * three buttons and an overlay view. getRoot returns that same root so a caller can place it in a
 * container.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.R;
import com.obdator.share.widget.BackBarLayout;

public final class TransferFragmentInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BackBarLayout backBar;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final View overlayView;

  public TransferFragmentInviteBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BackBarLayout backBar, @NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull Button thirdButton, @NonNull View overlayView) {
    this.rootLayout = rootLayout;
    this.backBar = backBar;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TransferFragmentInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached and without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here, and the addView below does the
    // attaching. attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.transfer_fragment_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentInviteBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // id holds the value last tried, so a break from any check leaves it on the missing view. For
    // example, if the back bar and first two buttons are found but the third is not, id is
    // 2131361933 when the error code runs.
    missingId: {
      id = 2131361888;
      BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      id = 2131361914;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131361918;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131361933;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131362175;
      // This lookup and the three TextView lookups after it must succeed for bind to return, yet
      // none of them is passed to the constructor.
      ImageView topLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (topLogoImg == null) {
        break missingId;
      }

      id = 2131362557;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = 2131362558;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = 2131362564;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = 2131362590;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast throws a ClassCastException for any root that is not a ConstraintLayout.
      // overlayView takes the last lookup, viewTop.
      return new TransferFragmentInviteBinding((ConstraintLayout) rootView, backBar, firstButton,
          secondButton, thirdButton, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
