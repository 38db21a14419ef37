/*
 * Wraps a list row with a check box, a group, an image, primary and secondary texts, two divider
 * views and an embedded title section. inflate creates the row and passes it to bind, which looks
 * up every child in a fixed order and fails on the first one absent. The nested title section is
 * bound by delegating to ItemAllFileTitleBinding.bind on the view found for it, so a missing child
 * inside that section is reported by the nested bind instead.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemApkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final View bottomDividerView;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ItemAllFileTitleBinding titleBinding;

  @NonNull
  public final View dividerView;

  /**
   * Constructor parameter order differs from field declaration order, so the positional arguments
   * from bind must follow this signature.
   */
  public ItemApkBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull Group group, @NonNull ImageView imageView,
      @NonNull ItemAllFileTitleBinding titleBinding, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull View dividerView, @NonNull View bottomDividerView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.group = group;
    this.imageView = imageView;
    this.titleBinding = titleBinding;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.dividerView = dividerView;
    this.bottomDividerView = bottomDividerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-optionally-attach pattern as the title binding: parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(2131558488, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApkBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // A break leaves id holding the lookup that failed; for example, if the check box and group
    // are found but the image is not, the exception names the image's resource.
    missingId: {
      id = 2131361947;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362127;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131362173;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362205;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title section's own check box and title text are validated here, and a failure throws
      // from inside the nested bind with that inner id.
      ItemAllFileTitleBinding titleBinding = ItemAllFileTitleBinding.bind(titleLayout);

      id = 2131362559;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131362566;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131362586;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362595;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      // Reaching this point means all eight lookups succeeded; the root cast requires a
      // ConstraintLayout.
      return new ItemApkBinding((ConstraintLayout) rootView, checkBox, group, imageView,
          titleBinding, primaryText, secondaryText, dividerView, bottomDividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
