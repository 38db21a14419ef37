/*
 * Gives typed access to the views of the transfer_fragment_guide layout: the back bar, the action
 * button, the input field, the pager indicator, the image and text views, and the view pager. Both
 * inflate methods inflate the layout and then hand its root to bind. bind checks the nine required
 * IDs in order and builds the object only if all are found. Otherwise it throws with the name of
 * the first ID it could not find.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obdator.share.R;
import com.obdator.share.widget.BackBarLayout;
import com.obdator.share.widget.PagerIndicator;

public final class TransferFragmentGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BackBarLayout backBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final PagerIndicator pagerIndicator;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Assigns the views as given. Callers normally get an instance from bind or inflate instead.
   */
  public TransferFragmentGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackBarLayout backBar, @NonNull Button actionButton, @NonNull EditText inputText,
      @NonNull PagerIndicator pagerIndicator, @NonNull ImageButton imageButton,
      @NonNull ImageView guideImage, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backBar = backBar;
    this.actionButton = actionButton;
    this.inputText = inputText;
    this.pagerIndicator = pagerIndicator;
    this.imageButton = imageButton;
    this.guideImage = guideImage;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only provides layout params for the
    // root. Attaching happens below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.transfer_fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentGuideBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // Checks run in field order, and id is overwritten before each one. If backBar is found but
    // action_button is not, the break leaves id at R.id.action_button and the exception names it.
    missingId: {
      id = R.id.backBar;
      BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      PagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // The imageButton field is filled from the ID second_icon.
      id = R.id.second_icon;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.guide_image;
      ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      // The titleText field here comes from the plain ID title_text.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The viewPager field is filled from the ID guide_view_pager.
      id = R.id.guide_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TransferFragmentGuideBinding((ConstraintLayout) rootView, backBar, actionButton,
          inputText, pagerIndicator, imageButton, guideImage, titleText, descriptionText,
          viewPager);
    }
    // getResourceName turns the failing ID into a name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
