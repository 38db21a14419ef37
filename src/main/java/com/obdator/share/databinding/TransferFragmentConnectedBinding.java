/*
 * Gives typed access to the views of the transfer_fragment_connected layout, so callers do not
 * have to look up IDs one by one. A caller either inflates the layout with one of the inflate
 * methods, which end in bind, or calls bind on a root view it inflated elsewhere. bind checks each
 * required ID in a fixed order and builds the object only when every one is found. The first
 * absent ID ends the search with an exception that names it. The fields are final and are set
 * once, by the constructor.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.share.R;
import com.obdator.share.widget.BackBarLayout;

public final class TransferFragmentConnectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Group group;

  @NonNull
  public final View separatorView;

  /**
   * This is the binding object of the included total-progress layout, not a plain view, and that
   * layout's children are reached through its own fields.
   */
  @NonNull
  public final LayoutConnectedTransferTotalProgressBinding totalProgress;

  @NonNull
  public final BackBarLayout backBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView infoText;

  /**
   * Stores the views exactly as given. bind is the path that takes all of them from one inflated
   * root.
   */
  public TransferFragmentConnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView titleText, @NonNull Group group,
      @NonNull View separatorView, @NonNull LayoutConnectedTransferTotalProgressBinding totalProgress,
      @NonNull BackBarLayout backBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
    this.group = group;
    this.separatorView = separatorView;
    this.totalProgress = totalProgress;
    this.backBar = backBar;
    this.recyclerView = recyclerView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFragmentConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent, when given, only supplies layout params for
    // the root and attaching is done below by hand. Passing true for attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.transfer_fragment_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentConnectedBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // id always holds the ID of the step being checked, so after a break it names the first
    // missing view. For example, if frame_layout is found but connected_title_text is not, the
    // message names connected_title_text.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The titleText field is filled from the ID connected_title_text.
      id = R.id.connected_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.total_progress;
      View totalProgress = ViewBindings.findChildViewById(rootView, id);
      if (totalProgress == null) {
        break missingId;
      }
      // The found view is handed to the included layout's own bind, and its result, not the raw
      // view, goes into totalProgress.
      LayoutConnectedTransferTotalProgressBinding binding_totalProgress = LayoutConnectedTransferTotalProgressBinding.bind(totalProgress);

      id = R.id.connected_back_bar;
      BackBarLayout backBar = ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout must also contain receiver_locate_text, or bind throws.
      id = R.id.receiver_locate_text;
      TextView receiverLocateText = ViewBindings.findChildViewById(rootView, id);
      if (receiverLocateText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new TransferFragmentConnectedBinding((ConstraintLayout) rootView, frameLayout,
          titleText, group, separatorView, binding_totalProgress, backBar, recyclerView, infoText);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:type/entry,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
