/*
 * Binds an ad guide layout rooted in a ConstraintLayout. bind requires a Lottie animation view and
 * a text view to be present, but the binding keeps only the root. The animation view is neither
 * started nor configured here, and a missing child ends construction with a NullPointerException
 * naming its resource.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class LayoutAdGuideAnimBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Stores just the root; the animation and text views must be found again through getRoot.
   */
  public LayoutAdGuideAnimBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdGuideAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdGuideAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; attaching with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558500, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdGuideAnimBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view is missing; id holds its resource ID.
    int id;
    missingId: {
      id = 2131362219;
      // The animation view is only checked for presence and is not passed on, so playback control
      // stays with code outside this binding.
      LottieAnimationView adGuideAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (adGuideAnimationView == null) {
        break missingId;
      }

      id = 2131362499;
      TextView adGuideTextView = ViewBindings.findChildViewById(rootView, id);
      if (adGuideTextView == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a ConstraintLayout.
      return new LayoutAdGuideAnimBinding((ConstraintLayout) rootView);
    }
    // Only the first child missing in lookup order ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
