/*
 * Binds the views of the player_view_video_play layout into one object of final fields, so callers
 * reach the player, its seek bars, buttons, time labels and fast-seek animations without repeated
 * lookups. The inflate methods build the layout from resources and hand its root to bind. bind
 * searches that root for each required child by id and builds the binding only when every one is
 * found. The first missing child stops the search and raises a NullPointerException naming that
 * id. The root must be a ConstraintLayout, since bind casts it.
 */
package com.obdator.libpreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obdator.libpreview.R;
import com.obdator.libpreview.player.views.VerticalSeekBar;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds one reference per view in the layout; the fields are final and set once by the
 * constructor, so a binding stays tied to the view tree it was built from.
 */
public final class PlayerViewVideoPlayBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as rootContainer.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieFastBackward;

  @NonNull
  public final LottieAnimationView lottieFastForward;

  @NonNull
  public final View playerBg;

  @NonNull
  public final View playerBottomBg;

  /**
   * A ConstraintLayout Group, which refers to other views by id rather than holding them as
   * children.
   */
  @NonNull
  public final Group playerControl;

  @NonNull
  public final ImageButton playerIvLock;

  @NonNull
  public final ImageButton playerIvMute;

  @NonNull
  public final ImageButton playerIvNext;

  @NonNull
  public final ImageButton playerIvPlay;

  @NonNull
  public final ImageButton playerIvPrevious;

  @NonNull
  public final ImageButton playerIvRotate;

  @NonNull
  public final LinearLayout playerLlSeekLight;

  @NonNull
  public final LinearLayout playerLlSeekSound;

  @NonNull
  public final PlayerView playerPlayer;

  @NonNull
  public final VerticalSeekBar playerSeekLight;

  @NonNull
  public final SeekBar playerSeekPlay;

  @NonNull
  public final VerticalSeekBar playerSeekSound;

  @NonNull
  public final TextView playerTvCurrentTime;

  @NonNull
  public final TextView playerTvTotalTime;

  /**
   * Not looked up by id: bind fills it with the root view itself cast to ConstraintLayout, so it
   * is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvFastBackward;

  @NonNull
  public final TextView tvFastForward;

  /**
   * Performs no checks of its own, and the non-null annotations are only hints, so a caller other
   * than bind must supply every view itself.
   */
  public PlayerViewVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieFastBackward,
      @NonNull LottieAnimationView lottieFastForward, @NonNull View playerBg,
      @NonNull View playerBottomBg, @NonNull Group playerControl, @NonNull ImageButton playerIvLock,
      @NonNull ImageButton playerIvMute, @NonNull ImageButton playerIvNext,
      @NonNull ImageButton playerIvPlay, @NonNull ImageButton playerIvPrevious,
      @NonNull ImageButton playerIvRotate, @NonNull LinearLayout playerLlSeekLight,
      @NonNull LinearLayout playerLlSeekSound, @NonNull PlayerView playerPlayer,
      @NonNull VerticalSeekBar playerSeekLight, @NonNull SeekBar playerSeekPlay,
      @NonNull VerticalSeekBar playerSeekSound, @NonNull TextView playerTvCurrentTime,
      @NonNull TextView playerTvTotalTime, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView tvFastBackward, @NonNull TextView tvFastForward) {
    this.rootView = rootView;
    this.lottieFastBackward = lottieFastBackward;
    this.lottieFastForward = lottieFastForward;
    this.playerBg = playerBg;
    this.playerBottomBg = playerBottomBg;
    this.playerControl = playerControl;
    this.playerIvLock = playerIvLock;
    this.playerIvMute = playerIvMute;
    this.playerIvNext = playerIvNext;
    this.playerIvPlay = playerIvPlay;
    this.playerIvPrevious = playerIvPrevious;
    this.playerIvRotate = playerIvRotate;
    this.playerLlSeekLight = playerLlSeekLight;
    this.playerLlSeekSound = playerLlSeekSound;
    this.playerPlayer = playerPlayer;
    this.playerSeekLight = playerSeekLight;
    this.playerSeekPlay = playerSeekPlay;
    this.playerSeekSound = playerSeekSound;
    this.playerTvCurrentTime = playerTvCurrentTime;
    this.playerTvTotalTime = playerTvTotalTime;
    this.rootContainer = rootContainer;
    this.tvFastBackward = tvFastBackward;
    this.tvFastForward = tvFastForward;
  }

  /**
   * Returns the ConstraintLayout passed as rootView, typed as a plain View to satisfy the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller has to add getRoot() to a hierarchy.
   */
  @NonNull
  public static PlayerViewVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView after inflation.
   */
  @NonNull
  public static PlayerViewVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params for the root and
    // return the layout's own root; attaching happens separately below, so bind always receives
    // that root rather than the parent.
    View root = inflater.inflate(R.layout.player_view_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout; the root must be a ConstraintLayout or
   * the casts below throw ClassCastException.
   */
  @NonNull
  public static PlayerViewVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, then breaks out of this labeled block on a null result, so
    // after the block id holds the resource id of the first missing view. Example: if
    // player_iv_mute is absent, the search stops right after player_iv_lock succeeds, id equals
    // R.id.player_iv_mute, and no later ids are searched.
    missingId: {
      id = R.id.lottieFastBackward;
      // ViewBindings.findChildViewById searches the children of rootView for the id and returns
      // null when none matches; the result is cast to the variable's type, so a view of another
      // class under this id throws ClassCastException.
      LottieAnimationView lottieFastBackward = ViewBindings.findChildViewById(rootView, id);
      if (lottieFastBackward == null) {
        break missingId;
      }

      id = R.id.lottieFastForward;
      LottieAnimationView lottieFastForward = ViewBindings.findChildViewById(rootView, id);
      if (lottieFastForward == null) {
        break missingId;
      }

      id = R.id.player_bg;
      View playerBg = ViewBindings.findChildViewById(rootView, id);
      if (playerBg == null) {
        break missingId;
      }

      id = R.id.player_bottom_bg;
      View playerBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (playerBottomBg == null) {
        break missingId;
      }

      id = R.id.player_control;
      Group playerControl = ViewBindings.findChildViewById(rootView, id);
      if (playerControl == null) {
        break missingId;
      }

      id = R.id.player_iv_lock;
      ImageButton playerIvLock = ViewBindings.findChildViewById(rootView, id);
      if (playerIvLock == null) {
        break missingId;
      }

      id = R.id.player_iv_mute;
      ImageButton playerIvMute = ViewBindings.findChildViewById(rootView, id);
      if (playerIvMute == null) {
        break missingId;
      }

      id = R.id.player_iv_next;
      ImageButton playerIvNext = ViewBindings.findChildViewById(rootView, id);
      if (playerIvNext == null) {
        break missingId;
      }

      id = R.id.player_iv_play;
      ImageButton playerIvPlay = ViewBindings.findChildViewById(rootView, id);
      if (playerIvPlay == null) {
        break missingId;
      }

      id = R.id.player_iv_previous;
      ImageButton playerIvPrevious = ViewBindings.findChildViewById(rootView, id);
      if (playerIvPrevious == null) {
        break missingId;
      }

      id = R.id.player_iv_rotate;
      ImageButton playerIvRotate = ViewBindings.findChildViewById(rootView, id);
      if (playerIvRotate == null) {
        break missingId;
      }

      id = R.id.player_ll_seek_light;
      LinearLayout playerLlSeekLight = ViewBindings.findChildViewById(rootView, id);
      if (playerLlSeekLight == null) {
        break missingId;
      }

      id = R.id.player_ll_seek_sound;
      LinearLayout playerLlSeekSound = ViewBindings.findChildViewById(rootView, id);
      if (playerLlSeekSound == null) {
        break missingId;
      }

      id = R.id.player_player;
      PlayerView playerPlayer = ViewBindings.findChildViewById(rootView, id);
      if (playerPlayer == null) {
        break missingId;
      }

      id = R.id.player_seek_light;
      VerticalSeekBar playerSeekLight = ViewBindings.findChildViewById(rootView, id);
      if (playerSeekLight == null) {
        break missingId;
      }

      id = R.id.player_seek_play;
      SeekBar playerSeekPlay = ViewBindings.findChildViewById(rootView, id);
      if (playerSeekPlay == null) {
        break missingId;
      }

      id = R.id.player_seek_sound;
      VerticalSeekBar playerSeekSound = ViewBindings.findChildViewById(rootView, id);
      if (playerSeekSound == null) {
        break missingId;
      }

      id = R.id.player_tv_current_time;
      TextView playerTvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (playerTvCurrentTime == null) {
        break missingId;
      }

      id = R.id.player_tv_total_time;
      TextView playerTvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (playerTvTotalTime == null) {
        break missingId;
      }

      // The root itself serves as rootContainer, so no id search is needed and this step cannot
      // lead to the missing-view path.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tvFastBackward;
      TextView tvFastBackward = ViewBindings.findChildViewById(rootView, id);
      if (tvFastBackward == null) {
        break missingId;
      }

      id = R.id.tvFastForward;
      TextView tvFastForward = ViewBindings.findChildViewById(rootView, id);
      if (tvFastForward == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null; the root is passed once as
      // rootView and again as rootContainer.
      return new PlayerViewVideoPlayBinding((ConstraintLayout) rootView, lottieFastBackward,
          lottieFastForward, playerBg, playerBottomBg, playerControl, playerIvLock, playerIvMute,
          playerIvNext, playerIvPlay, playerIvPrevious, playerIvRotate, playerLlSeekLight,
          playerLlSeekSound, playerPlayer, playerSeekLight, playerSeekPlay, playerSeekSound,
          playerTvCurrentTime, playerTvTotalTime, rootContainer, tvFastBackward, tvFastForward);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers get every field set or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
