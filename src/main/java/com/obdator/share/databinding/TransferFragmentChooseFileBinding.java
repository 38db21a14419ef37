/*
 * Binds a ConstraintLayout root whose children include three whole sub-layouts. Each of these is
 * found as a plain View and turned into its own holder by calling that holder's bind, so the
 * result nests holders inside fields. Lookups and nested binds run in one sequence: a missing
 * direct child is reported here by its id, while a missing view inside a panel is thrown by that
 * panel's own bind. Plain views, the tab layout and the view pager are stored directly.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.BackBarLayout;
import com.obdator.share.widget.CustomTabLayout;
import com.obdator.share.widget.CustomViewPager;

public final class TransferFragmentChooseFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BackBarLayout backBar;

  @NonNull
  public final ImageView iconImage;

  /**
   * Holds a nested holder, not a View; its root view is reached through getRoot().
   */
  @NonNull
  public final LayoutFilesSelectedBottomBinding selectedBottomPanel;

  @NonNull
  public final LayoutFilesSelectedBinding selectedPanel;

  @NonNull
  public final LayoutSearchFilesBinding searchPanel;

  @NonNull
  public final CustomTabLayout tabLayout;

  /**
   * Filled from the view that bind looks up into the local named tabLine; go by that lookup, not
   * by this field's name.
   */
  @NonNull
  public final View overlayView;

  /**
   * Filled from the view that bind stores in the local named titleText; it is typed only as View.
   */
  @NonNull
  public final View shadowView;

  @NonNull
  public final CustomViewPager viewPager;

  public TransferFragmentChooseFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackBarLayout backBar, @NonNull ImageView iconImage,
      @NonNull LayoutFilesSelectedBottomBinding selectedBottomPanel,
      @NonNull LayoutFilesSelectedBinding selectedPanel,
      @NonNull LayoutSearchFilesBinding searchPanel, @NonNull CustomTabLayout tabLayout,
      @NonNull View overlayView, @NonNull View shadowView, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.backBar = backBar;
    this.iconImage = iconImage;
    this.selectedBottomPanel = selectedBottomPanel;
    this.selectedPanel = selectedPanel;
    this.searchPanel = searchPanel;
    this.tabLayout = tabLayout;
    this.overlayView = overlayView;
    this.shadowView = shadowView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFragmentChooseFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentChooseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call, so inflate returns the new root itself and not the
    // parent; a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(2131558592, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentChooseFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = 2131361888;
      BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      id = 2131362182;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The nested bind runs right after this lookup, before later siblings are checked, so a view
      // missing inside this panel is reported before any sibling further down this list.
      id = 2131362198;
      View selectedBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (selectedBottomPanel == null) {
        break missingId;
      }
      // A failure inside this nested bind escapes directly with the nested id; it never reaches
      // the message at the end of this method.
      LayoutFilesSelectedBottomBinding binding_selectedBottomPanel = LayoutFilesSelectedBottomBinding.bind(selectedBottomPanel);

      id = 2131362202;
      View selectedPanel = ViewBindings.findChildViewById(rootView, id);
      if (selectedPanel == null) {
        break missingId;
      }
      // LayoutFilesSelectedBinding.bind casts its root to CoordinatorLayout, so the view found at
      // this id must be one, or a ClassCastException escapes from here.
      LayoutFilesSelectedBinding binding_selectedPanel = LayoutFilesSelectedBinding.bind(selectedPanel);

      id = 2131362204;
      View searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }
      // The search panel's bind checks its own six ids in turn, including the one it keeps no
      // field for.
      LayoutSearchFilesBinding binding_searchPanel = LayoutSearchFilesBinding.bind(searchPanel);

      id = 2131362438;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This view goes into the overlayView field.
      id = 2131362590;
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      // Despite the local name, this view goes into the shadowView field as a plain View.
      id = 2131362593;
      View titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362594;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This argument order must match the constructor exactly, and the locals map to differently
      // named fields, e.g. tabLine to overlayView and titleText to shadowView.
      return new TransferFragmentChooseFileBinding((ConstraintLayout) rootView, backBar, iconImage,
          binding_selectedBottomPanel, binding_selectedPanel, binding_searchPanel, tabLayout,
          tabLine, titleText, viewPager);
    }
    // Only direct children missing from this root arrive here; failures inside the panels were
    // thrown earlier by their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
