/*
 * Gives typed access to the views of the transfer_fragment_history layout. These are a back bar, a
 * header with a select-all check box, a content area with two icons, a custom tab layout, three
 * text views and a custom view pager. The inflate methods inflate the layout and hand its root to
 * bind. bind looks up all eleven required IDs in a fixed order and builds the object only when
 * every lookup succeeds. If one fails, it throws an exception that names the first ID it could not
 * find.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.R;
import com.obdator.share.widget.BackBarLayout;
import com.obdator.share.widget.CustomTabLayout;
import com.obdator.share.widget.CustomViewPager;

public final class TransferFragmentHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BackBarLayout backBar;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CheckBox selectAllCheckBox;

  /**
   * This is a nested ConstraintLayout inside the root, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Stores each view as given. bind is the usual caller, and it passes views found under one root.
   */
  public TransferFragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackBarLayout backBar, @NonNull LinearLayout headerLayout,
      @NonNull CheckBox selectAllCheckBox, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull CustomTabLayout tabLayout, @NonNull TextView countText,
      @NonNull TextView timeText, @NonNull TextView sizeText,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.backBar = backBar;
    this.headerLayout = headerLayout;
    this.selectAllCheckBox = selectAllCheckBox;
    this.contentLayout = contentLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.tabLayout = tabLayout;
    this.countText = countText;
    this.timeText = timeText;
    this.sizeText = sizeText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so parent only supplies layout params for the root. It is
    // attached afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.transfer_fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentHistoryBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // id is reassigned before every lookup, so a break leaves it at the first missing view. If
    // header_layout is found but selectAll_checkBox is not, the exception names
    // selectAll_checkBox.
    missingId: {
      id = R.id.backBar;
      BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // This ID mixes camel case and an underscore, and it must match the layout file exactly.
      id = R.id.selectAll_checkBox;
      CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The lookup's generic result takes the declared type, so a view of another class under
      // tab_layout throws ClassCastException on assignment.
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // view_pager has to be a CustomViewPager in this layout for the same reason.
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or ClassCastException is thrown.
      return new TransferFragmentHistoryBinding((ConstraintLayout) rootView, backBar, headerLayout,
          selectAllCheckBox, contentLayout, firstIcon, secondIcon, tabLayout, countText, timeText,
          sizeText, viewPager);
    }
    // getResourceName gives a readable name of the form package:type/entry, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
