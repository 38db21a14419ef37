/*
 * Gives typed access to the views of the transfer_fragment_home layout. Two of its entries are
 * bindings of included layouts rather than plain views. The inflate methods inflate the layout and
 * pass its root to bind. bind checks the required IDs in order, turns each included view into its
 * own binding, and throws on the first ID it cannot find.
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

import com.obdator.share.R;
import com.obdator.share.widget.CustomTabLayout;
import com.obdator.share.widget.CustomViewPager;

public final class TransferFragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This holds the binding object of the included ad-guide layout, whose children are reached
   * through its fields.
   */
  @NonNull
  public final LayoutAdGuideAnimBinding adGuide;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final LineBinding lineDivider;

  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final View bottomView;

  public TransferFragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdGuideAnimBinding adGuide, @NonNull CustomTabLayout tabLayout,
      @NonNull LineBinding lineDivider, @NonNull CustomViewPager viewPager,
      @NonNull View bottomView) {
    this.rootView = rootView;
    this.adGuide = adGuide;
    this.tabLayout = tabLayout;
    this.lineDivider = lineDivider;
    this.viewPager = viewPager;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent only supplies layout params. Attaching is done by hand and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.transfer_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // id keeps the last ID tried, so the exception below names the view that was missing.
    missingId: {
      id = R.id.ad_guide;
      View adGuide = ViewBindings.findChildViewById(rootView, id);
      if (adGuide == null) {
        break missingId;
      }
      // The found view goes to the included layout's own bind, and that binding, not the raw view,
      // is stored.
      LayoutAdGuideAnimBinding binding_adGuide = LayoutAdGuideAnimBinding.bind(adGuide);

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }
      // The line_divider view is wrapped in its own LineBinding in the same way.
      LineBinding binding_lineDivider = LineBinding.bind(lineDivider);

      id = R.id.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The bottomView field is filled from the ID view_shadow.
      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TransferFragmentHomeBinding((ConstraintLayout) rootView, binding_adGuide,
          tabLayout, binding_lineDivider, viewPager, viewShadow);
    }
    // getResourceName converts the failing ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
