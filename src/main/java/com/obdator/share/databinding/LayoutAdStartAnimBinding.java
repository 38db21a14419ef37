/*
 * Binds an ad start layout rooted in a ConstraintLayout. bind checks that it holds an image, a
 * Lottie animation view and a text view, in that order. None of the three is stored, so the
 * binding exposes only the root. The first absent child stops construction with a
 * NullPointerException naming its resource.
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

import com.airbnb.lottie.LottieAnimationView;

public final class LayoutAdStartAnimBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Keeps only the root; the three checked children are not held by the binding.
   */
  public LayoutAdStartAnimBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdStartAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdStartAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false, so inflate returns it directly; a true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(2131558501, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdStartAnimBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view is missing; id holds its resource ID.
    int id;
    missingId: {
      id = 2131361880;
      // Checked first, so when it is absent the exception names this id even if the other two
      // views are missing as well.
      ImageView adBrandImage = ViewBindings.findChildViewById(rootView, id);
      if (adBrandImage == null) {
        break missingId;
      }

      id = 2131362219;
      // The animation view is looked up with the same resource id as in the ad guide layout's
      // binding.
      LottieAnimationView adGuideAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (adGuideAnimationView == null) {
        break missingId;
      }

      id = 2131362499;
      TextView adGuideTextView = ViewBindings.findChildViewById(rootView, id);
      if (adGuideTextView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new LayoutAdStartAnimBinding((ConstraintLayout) rootView);
    }
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
