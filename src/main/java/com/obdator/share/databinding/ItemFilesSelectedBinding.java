/*
 * Binds a selected-file row that shows a check box, an icon, a rounded thumbnail, a divider, and
 * name, size and date texts under a ConstraintLayout root. Creation goes through inflate into
 * bind, or straight to bind for a view inflated elsewhere. bind checks the seven children in order
 * and either returns a binding holding all of them or throws, naming the first absent one.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.RoundCornerImageView;
import com.applovin.mediation.adapters.google.R;

public final class ItemFilesSelectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final RoundCornerImageView thumbnailImage;

  /**
   * bind passes arguments in this constructor order, which is not the field order: the check box
   * and image come before the thumbnail, then the divider, name, size and date.
   */
  public ItemFilesSelectedBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ImageView imageView, @NonNull RoundCornerImageView thumbnailImage,
      @NonNull View dividerView, @NonNull TextView nameText, @NonNull TextView sizeText,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.dateText = dateText;
    this.dividerView = dividerView;
    this.imageView = imageView;
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilesSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilesSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the returned root is the row itself; a later addView
    // attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(2131558490, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilesSelectedBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    missingId: {
      id = 2131361947;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // This id comes from the imported R class rather than a numeric literal, so the lookup
      // depends on that class's imageView entry.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362184;
      // The lookup is typed to the custom RoundCornerImageView, so a view of another type under
      // this id fails with ClassCastException rather than taking the missing-view path.
      RoundCornerImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = 2131362212;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362521;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362522;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = 2131362571;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      return new ItemFilesSelectedBinding((ConstraintLayout) rootView, checkBox, imageView,
          thumbnailImage, dividerView, nameText, sizeText, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
