/*
 * Builds a view binding for one transfer list item: inflate loads the layout resource and then
 * hands the new root to bind. bind looks up fifteen required child views in a fixed order and
 * stores them in final fields, so callers can use them without their own findViewById calls. If
 * any view is absent, no binding is created and a NullPointerException names the missing resource.
 * Instances keep no other state, so a binding stays valid only as long as the inflated view tree
 * it was built from.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.RoundCornerImageView;
import com.applovin.mediation.adapters.facebook.R;

public final class ItemTransferConnectedInnerLinearBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the view it is given to
   * ConstraintLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order here differs from the order the fields are declared in, so a direct caller has
   * to follow this signature rather than the field list.
   */
  public ItemTransferConnectedInnerLinearBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countText, @NonNull ImageView badgeImage,
      @NonNull FrameLayout frameContainer, @NonNull RoundCornerImageView avatarImage,
      @NonNull ImageView iconImage, @NonNull ProgressBar progressBar, @NonNull TextView nameText,
      @NonNull TextView percentText, @NonNull TextView sizeText, @NonNull TextView speedText,
      @NonNull TextView statusText, @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull View dividerTop, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.countText = countText;
    this.badgeImage = badgeImage;
    this.frameContainer = frameContainer;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.nameText = nameText;
    this.percentText = percentText;
    this.sizeText = sizeText;
    this.speedText = speedText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is left unattached for
   * the caller to add.
   */
  @NonNull
  public static ItemTransferConnectedInnerLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferConnectedInnerLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; a non-null parent only supplies layout params, and attaching is done by the explicit
    // addView below.
    View root = inflater.inflate(2131558495, parent, false);
    // Passing true with a null parent reaches addView on null, so a caller that asks for attaching
    // must also supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferConnectedInnerLinearBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view is missing; id holds its resource ID.
    int id;
    missingId: {
      id = 2131361916;
      // Each lookup sets id before it runs, so when one returns null the code after the block
      // reports exactly that view; only the first missing view in this order is reported, even if
      // later ones are missing too.
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131361917;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131362118;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131362170;
      RoundCornerImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362186;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // This one id is read from the imported R class instead of a literal, so it depends on that
      // class's value matching the layout.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362517;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362521;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = 2131362522;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = 2131362536;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = 2131362562;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362563;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131362571;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362586;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = 2131362588;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed.
      return new ItemTransferConnectedInnerLinearBinding((ConstraintLayout) rootView, countText,
          badgeImage, frameContainer, avatarImage, iconImage, progressBar, nameText, percentText,
          sizeText, speedText, statusText, timeText, titleText, dividerTop, dividerBottom);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message and
    // itself throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
