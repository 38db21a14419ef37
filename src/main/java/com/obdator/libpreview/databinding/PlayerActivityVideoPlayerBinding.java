/*
 * Gives typed access to the player_activity_video_player layout: a ConstraintLayout root plus
 * eight library and platform views, among them a BackBarLayout, a ReversalNavigationBarView, a
 * VideoPlayView, a ViewPager and a StatusBarView. The inflate overloads inflate the layout
 * unattached, attach it by hand when asked, and then call bind. Bind checks seven children by id
 * in a fixed order and throws on the first one absent. It then builds the binding with the root
 * cast to ConstraintLayout, used both as rootView and as contentLayout.
 */
package com.obdator.libpreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obdator.libbase.views.BackBarLayout;
import com.obdator.libbase.views.StatusBarView;
import com.obdator.libpreview.R;
import com.obdator.libpreview.player.views.ReversalNavigationBarView;
import com.obdator.libpreview.player.views.VideoPlayView;

public final class PlayerActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BackBarLayout backBarLayout;

  /**
   * This is always the same object as rootView, because bind passes the cast root for both
   * arguments.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ReversalNavigationBarView navigationView;

  /**
   * This holds the view with id player_play_view; the constructor parameter that fills it is named
   * playView.
   */
  @NonNull
  public final VideoPlayView playerPlayView;

  @NonNull
  public final LinearLayout slideControl;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final ViewPager slideViewPager;

  /**
   * Parameter order differs from field order: contentLayout and statusBarView come last. Callers
   * building a binding directly must follow this parameter order, not the field order.
   */
  public PlayerActivityVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackBarLayout backBarLayout, @NonNull ReversalNavigationBarView navigationView,
      @NonNull VideoPlayView playView, @NonNull LinearLayout slideControl,
      @NonNull TextView tvDelete, @NonNull TextView tvRename, @NonNull ViewPager slideViewPager,
      @NonNull ConstraintLayout contentLayout, @NonNull StatusBarView statusBarView) {
    this.rootView = rootView;
    this.backBarLayout = backBarLayout;
    this.navigationView = navigationView;
    this.playerPlayView = playView;
    this.slideControl = slideControl;
    this.tvDelete = tvDelete;
    this.tvRename = tvRename;
    this.slideViewPager = slideViewPager;
    this.contentLayout = contentLayout;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view below makes sure bind always receives the layout's
    // own root, never the parent.
    View root = inflater.inflate(R.layout.player_activity_video_player, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checks run in the order backLayout, navigationView, player_play_view,
    // player_slide_control, the two slide text views, player_slide_vp, then statusBarView. Id is
    // overwritten before each lookup, so it names the first failure.
    missingId: {
      id = R.id.backLayout;
      BackBarLayout backBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (backBarLayout == null) {
        break missingId;
      }

      id = R.id.navigationView;
      ReversalNavigationBarView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.player_play_view;
      VideoPlayView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.player_slide_control;
      LinearLayout slideControl = ViewBindings.findChildViewById(rootView, id);
      if (slideControl == null) {
        break missingId;
      }

      id = R.id.player_slide_tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.player_slide_tv_rename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.player_slide_vp;
      ViewPager slideViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slideViewPager == null) {
        break missingId;
      }

      // No lookup is made for contentLayout; the root itself is cast. A root that is not a
      // ConstraintLayout throws ClassCastException before statusBarView is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // This lookup runs after the cast, so a layout missing statusBarView fails only if the cast
      // above succeeded.
      id = R.id.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      // The same ConstraintLayout is passed as the first and ninth argument, which fills both
      // rootView and contentLayout.
      return new PlayerActivityVideoPlayerBinding(contentLayout, backBarLayout, navigationView,
          playView, slideControl, tvDelete, tvRename, slideViewPager, contentLayout,
          statusBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first absent view, so the failure shows which
    // id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
