/*
 * Binds a gallery grid cell holding a check box, a rounded thumbnail, a label, an overlay view and
 * an embedded title section. inflate builds the cell and delegates to bind. bind resolves each
 * child in a fixed sequence, binds the title section through ItemAllFileTitleBinding, and
 * constructs the binding only after every lookup succeeds.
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

public final class ItemGalleryGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final RoundCornerImageView thumbnailImage;

  @NonNull
  public final ItemAllFileTitleBinding titleBinding;

  public ItemGalleryGridBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull RoundCornerImageView thumbnailImage, @NonNull ItemAllFileTitleBinding titleBinding,
      @NonNull TextView labelText, @NonNull View overlayView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.thumbnailImage = thumbnailImage;
    this.titleBinding = titleBinding;
    this.labelText = labelText;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the cell as the root; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(2131558491, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryGridBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // On a break, id names the failed lookup; for example, a found check box and thumbnail with no
    // title view reports the title view's resource name.
    missingId: {
      id = 2131361947;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362178;
      RoundCornerImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = 2131362205;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Errors inside the title section surface from this nested bind with the inner view's id,
      // before the label and overlay are checked.
      ItemAllFileTitleBinding titleBinding = ItemAllFileTitleBinding.bind(titleLayout);

      id = 2131362571;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The view found here is stored as overlayView and the text above as labelText, matching
      // their constructor positions.
      id = 2131362595;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemGalleryGridBinding((ConstraintLayout) rootView, checkBox, thumbnailImage,
          titleBinding, textView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
