/*
 * Turns the settings screen's layout into typed fields: six numbered setting TextViews, an icon, a
 * RelativeLayout container, the back bar, two more TextViews and a divider. inflate builds the
 * view tree from its layout resource and passes the root to bind. bind checks thirteen children in
 * a fixed order and throws on the first one missing. Twelve of them reach the constructor, while
 * the first ImageView must exist but is not kept. getRoot returns the ConstraintLayout root.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.R;
import com.obdator.share.widget.BackBarLayout;

public final class TransferFragmentSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView settingOneText;

  @NonNull
  public final TextView settingTwoText;

  @NonNull
  public final TextView settingThreeText;

  @NonNull
  public final TextView settingFourText;

  @NonNull
  public final TextView settingFiveText;

  @NonNull
  public final TextView settingSixText;

  /**
   * Filled from the second ImageView lookup in bind, iconImage, not from headerImage.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout settingsContainer;

  @NonNull
  public final BackBarLayout backBar;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View dividerView;

  public TransferFragmentSettingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView settingOneText, @NonNull TextView settingTwoText,
      @NonNull TextView settingThreeText, @NonNull TextView settingFourText,
      @NonNull TextView settingFiveText, @NonNull TextView settingSixText,
      @NonNull ImageView iconImage, @NonNull RelativeLayout settingsContainer,
      @NonNull BackBarLayout backBar, @NonNull TextView summaryText, @NonNull TextView footerText,
      @NonNull View dividerView) {
    this.rootLayout = rootLayout;
    this.settingOneText = settingOneText;
    this.settingTwoText = settingTwoText;
    this.settingThreeText = settingThreeText;
    this.settingFourText = settingFourText;
    this.settingFiveText = settingFiveText;
    this.settingSixText = settingSixText;
    this.iconImage = iconImage;
    this.settingsContainer = settingsContainer;
    this.backBar = backBar;
    this.summaryText = summaryText;
    this.footerText = footerText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TransferFragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached and without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. The addView below attaches, and it throws a
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.transfer_fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentSettingBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // id keeps the last value tried, and every break lands on the error code with it. The first
    // six ids run 2131361919 to 2131361922, then 2131361925 and 2131361932, so if the fourth
    // setting text is missing, id is 2131361922 when the block exits.
    missingId: {
      id = 2131361919;
      TextView setting1Text = ViewBindings.findChildViewById(rootView, id);
      if (setting1Text == null) {
        break missingId;
      }

      id = 2131361920;
      TextView setting2Text = ViewBindings.findChildViewById(rootView, id);
      if (setting2Text == null) {
        break missingId;
      }

      id = 2131361921;
      TextView setting3Text = ViewBindings.findChildViewById(rootView, id);
      if (setting3Text == null) {
        break missingId;
      }

      id = 2131361922;
      TextView setting4Text = ViewBindings.findChildViewById(rootView, id);
      if (setting4Text == null) {
        break missingId;
      }

      id = 2131361925;
      TextView setting5Text = ViewBindings.findChildViewById(rootView, id);
      if (setting5Text == null) {
        break missingId;
      }

      id = 2131361932;
      TextView setting6Text = ViewBindings.findChildViewById(rootView, id);
      if (setting6Text == null) {
        break missingId;
      }

      id = 2131362168;
      // Required for bind to succeed, though not passed to the constructor.
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = 2131362172;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362201;
      // The generic lookup casts to RelativeLayout, so a view of another type under this id throws
      // a ClassCastException here.
      RelativeLayout settingContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      id = 2131362205;
      // This is the same id value the scan and share bindings use for their back bar lookups.
      BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      id = 2131362505;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131362537;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131362598;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast throws a ClassCastException for a root that is not a ConstraintLayout. Eight of
      // these arguments are TextViews, so their order must match the constructor exactly; a swap
      // would compile yet fill the wrong fields.
      return new TransferFragmentSettingBinding((ConstraintLayout) rootView, setting1Text,
          setting2Text, setting3Text, setting4Text, setting5Text, setting6Text, iconImage,
          settingContainer, backBar, summaryText, footerText, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
