/*
 * Wraps the inflated history-tab layout: a ConstraintLayout root holding a CustomTabLayout and a
 * CustomViewPager. inflate builds the view and hands it to bind. bind looks up both children by ID
 * and either returns a fully populated binding or throws naming the missing view.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.widget.CustomTabLayout;
import com.obdator.share.widget.CustomViewPager;

public final class TransferFragmentTabHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final CustomViewPager viewPager;

  public TransferFragmentTabHistoryBinding(@NonNull ConstraintLayout root,
      @NonNull CustomTabLayout tabLayout, @NonNull CustomViewPager viewPager) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static TransferFragmentTabHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentTabHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still gives the root the parent's layout params. Attaching is
    // done afterwards and only on request, so a null parent is only allowed when attachToParent is
    // false.
    View root = inflater.inflate(2131558606, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentTabHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The tab layout is checked before the view pager. If both are absent, the message names the
    // tab layout's ID because id is overwritten only after each check passes.
    missingId: {
      id = 2131362438;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131362594;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast fails with ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new TransferFragmentTabHistoryBinding((ConstraintLayout) rootView, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
