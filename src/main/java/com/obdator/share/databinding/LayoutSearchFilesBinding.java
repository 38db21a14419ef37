/*
 * Binds a ConstraintLayout root to five typed children. One of these is a widget type from this
 * package, and the result list is a plain RecyclerView. inflate creates the views and delegates to
 * bind. bind walks six required ids in order and builds the holder only when all six are present;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.BackBarLayout;
import com.obdator.share.widget.LoadingView;
import com.obdator.share.widget.RoundCornerImageView;

public final class LayoutSearchFilesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BackBarLayout backBar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RoundCornerImageView roundImage;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView resultList;

  public LayoutSearchFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackBarLayout backBar, @NonNull EditText searchInput,
      @NonNull RoundCornerImageView roundImage, @NonNull LoadingView loadingView,
      @NonNull RecyclerView resultList) {
    this.rootView = rootView;
    this.backBar = backBar;
    this.searchInput = searchInput;
    this.roundImage = roundImage;
    this.loadingView = loadingView;
    this.resultList = resultList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than the parent; attaching, when
    // asked, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(2131558505, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchFilesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Because id is assigned before each lookup, a break leaves the failing id in place for the
    // message built after the block.
    missingId: {
      id = 2131361888;
      BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      id = 2131362035;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131362166;
      // The found view must be a RoundCornerImageView; the generic lookup infers that type from
      // the assignment.
      RoundCornerImageView roundImage = ViewBindings.findChildViewById(rootView, id);
      if (roundImage == null) {
        break missingId;
      }

      id = 2131362218;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131362364;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      // The sixth child has no field in this holder, but it must exist for bind to succeed.
      id = 2131362540;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutSearchFilesBinding((ConstraintLayout) rootView, backBar, searchInput,
          roundImage, loadingView, resultList);
    }
    // The integer id is converted to its resource name so the exception tells which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
