/*
 * Checks that a view inflated from the view_photo_preview layout contains every required child,
 * and wraps only its root ConstraintLayout. The inflate methods build the layout and pass the root
 * to bind, which searches it for each required id in turn. When all are present, a binding holding
 * just the root is returned; the first absent id stops the search and is reported in a
 * NullPointerException.
 */
package com.obdator.libpreview.databinding;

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

import com.obdator.libbase.views.NavigationBarView;
import com.obdator.libpreview.R;
import com.obdator.libpreview.image.views.AlphaTextView;
import com.obdator.libpreview.image.views.TopBarLayout;
import com.obdator.libpreview.image.views.photo.HackyViewPager;
import com.obdator.libpreview.image.views.photo.PhotoViewContainer;

/**
 * Exposes only rootView, so any child view has to be reached through that root.
 */
public final class ViewPhotoPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Stores the root without checks; building a binding directly skips the presence checks done in
   * bind.
   */
  public ViewPhotoPreviewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind receives the layout root while parent only
    // supplies layout params; with attachToParent true, parent must be non-null for the addView
    // call below.
    View root = inflater.inflate(R.layout.view_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Same labeled-block pattern: id is set before each search so that, on a break, it names the
    // first missing view. Example: a layout lacking menuView but holding every earlier id leaves
    // id equal to R.id.menuView.
    missingId: {
      id = R.id.allPhotosView;
      TextView allPhotosView = ViewBindings.findChildViewById(rootView, id);
      if (allPhotosView == null) {
        break missingId;
      }

      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.barGroup;
      Group barGroup = ViewBindings.findChildViewById(rootView, id);
      if (barGroup == null) {
        break missingId;
      }

      id = R.id.bottomBarBackground;
      ConstraintLayout bottomBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarBackground == null) {
        break missingId;
      }

      id = R.id.cameraPhotoEdit;
      TextView cameraPhotoEdit = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoEdit == null) {
        break missingId;
      }

      id = R.id.cameraPhotoRename;
      TextView cameraPhotoRename = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoRename == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.deleteView;
      TextView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.editButton;
      AlphaTextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.emptyButton;
      AlphaTextView emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.menuView;
      ImageView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationBarView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.photoViewContainer;
      PhotoViewContainer photoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoViewContainer == null) {
        break missingId;
      }

      id = R.id.photoViewPager;
      HackyViewPager photoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (photoViewPager == null) {
        break missingId;
      }

      id = R.id.topBarBackground;
      TopBarLayout topBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBarBackground == null) {
        break missingId;
      }

      // Only the root is passed on and the found child references are dropped, so the searches
      // above act solely as checks that the layout contains every required view.
      return new ViewPhotoPreviewBinding(rootLayout);
    }
    // Converts the id left by the failed search into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
