/*
 * Binds a grid cell with a badge, a frame, a rounded thumbnail, an icon, and status, subtitle and
 * title texts under a ConstraintLayout. inflate produces the cell and passes it to bind. bind
 * resolves the seven children in order and constructs the binding only when all are present;
 * otherwise it throws with the resource name of the first missing id.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.RoundCornerImageView;

public final class ItemTransferConnectedInnerGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RoundCornerImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  /**
   * bind's arguments follow this signature: the thumbnail comes before the icon, and the three
   * texts come as status, subtitle and title.
   */
  public ItemTransferConnectedInnerGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeImage, @NonNull FrameLayout frameLayout,
      @NonNull RoundCornerImageView thumbnailImage, @NonNull ImageView iconView,
      @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.frameLayout = frameLayout;
    this.iconView = iconView;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferConnectedInnerGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferConnectedInnerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the cell itself, and addView attaches it only when
    // asked, which requires a non-null parent in that case.
    View root = inflater.inflate(2131558494, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferConnectedInnerGridBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // For example, if the badge and frame are found but the thumbnail is not, the break leaves id
    // at the thumbnail's value and the exception names that resource.
    missingId: {
      id = 2131361917;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131362118;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131362170;
      // The thumbnail is typed as the custom RoundCornerImageView, so a different view type under
      // this id throws ClassCastException instead of reaching the missing-view path.
      RoundCornerImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = 2131362174;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362536;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362562;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362563;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemTransferConnectedInnerGridBinding((ConstraintLayout) rootView, badgeImage,
          frameLayout, thumbnailImage, iconView, statusText, subtitleText, titleText);
    }
    // getResourceName turns the stored id back into its resource name, and it throws
    // Resources.NotFoundException itself if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
