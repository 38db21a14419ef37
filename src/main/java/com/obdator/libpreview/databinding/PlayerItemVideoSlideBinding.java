/*
 * Gives typed access to the player_item_video_slide layout: a FrameLayout root with an ImageButton
 * and an ImageView. Both inflate overloads inflate the layout unattached, add it to the parent
 * only when asked, and end in bind. Bind requires both children and throws a NullPointerException
 * naming the first one missing.
 */
package com.obdator.libpreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.libpreview.R;

public final class PlayerItemVideoSlideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageView thumbView;

  public PlayerItemVideoSlideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton playButton, @NonNull ImageView thumbView) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.thumbView = thumbView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemVideoSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemVideoSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means bind always receives this layout's root. This root is then added
    // to the parent below only if attachToParent is true; a null parent in that case throws at
    // addView.
    View root = inflater.inflate(R.layout.player_item_video_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemVideoSlideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run for player_item_iv_play and then player_item_iv_thumb. Id keeps the value last
    // tried, so the message below names the first id not found.
    missingId: {
      id = R.id.player_item_iv_play;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.player_item_iv_thumb;
      ImageView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new PlayerItemVideoSlideBinding((FrameLayout) rootView, playButton, thumbView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resolving the id to its resource name makes the message show which child the layout is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
