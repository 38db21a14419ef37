/*
 * Gives typed access to the back bar and the three radio buttons of the
 * transfer_fragment_dark_mode layout. The inflate methods inflate the layout and pass its root to
 * bind. bind looks up the required IDs in order and either builds the object or throws, naming the
 * first ID it could not find.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.R;
import com.obdator.share.widget.BackBarLayout;

public final class TransferFragmentDarkModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BackBarLayout backBar;

  @NonNull
  public final RadioButton radioSystem;

  @NonNull
  public final RadioButton radioLight;

  @NonNull
  public final RadioButton radioDark;

  public TransferFragmentDarkModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackBarLayout backBar, @NonNull RadioButton radioSystem,
      @NonNull RadioButton radioLight, @NonNull RadioButton radioDark) {
    this.rootView = rootView;
    this.backBar = backBar;
    this.radioSystem = radioSystem;
    this.radioLight = radioLight;
    this.radioDark = radioDark;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only supplies layout params. attachToParent set to true needs
    // a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.transfer_fragment_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentDarkModeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    missingId: {
      // This ID is spelled backBar in camel case, unlike the underscore IDs that follow.
      id = R.id.backBar;
      BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      // The RadioGroup that holds the options must be present too, or bind throws, although the
      // binding keeps only the buttons.
      id = R.id.radio;
      RadioGroup radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radio_system;
      // The lookup's generic result takes the type of this variable, so a view of another class
      // under this ID throws ClassCastException on assignment.
      RadioButton radioSystem = ViewBindings.findChildViewById(rootView, id);
      if (radioSystem == null) {
        break missingId;
      }

      id = R.id.radio_light;
      RadioButton radioLight = ViewBindings.findChildViewById(rootView, id);
      if (radioLight == null) {
        break missingId;
      }

      id = R.id.radio_dark;
      RadioButton radioDark = ViewBindings.findChildViewById(rootView, id);
      if (radioDark == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new TransferFragmentDarkModeBinding((ConstraintLayout) rootView, backBar, radioSystem,
          radioLight, radioDark);
    }
    // After a break, id still holds the ID that failed, so the message names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
