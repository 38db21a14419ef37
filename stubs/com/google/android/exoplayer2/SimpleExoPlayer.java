// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's callers.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands playback on to android.media.MediaPlayer. prepare() loads the media item at once and
 * reports STATE_READY; the end of playback reports STATE_ENDED; failures go to onPlayerError.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private boolean prepared;
    private boolean playWhenReady;
    private float volume = 1f;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnCompletionListener(mp -> notifyState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            notifyError(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            return true;
        });
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setWakeMode(int wakeMode) {
        // Only C.WAKE_MODE_NONE is used: no wake lock is taken.
    }

    /** handleAudioFocus is not handed on: MediaPlayer does not manage audio focus. */
    public void setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus) {
        mediaPlayer.setAudioAttributes(new android.media.AudioAttributes.Builder()
                .setUsage(attributes.usage).setContentType(attributes.contentType).build());
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void prepare() {
        prepared = false;
        mediaPlayer.reset();
        mediaPlayer.setVolume(volume, volume);
        try {
            mediaPlayer.setDataSource(context, mediaItem.uri);
            mediaPlayer.prepare();
        } catch (Exception e) {
            notifyError(new ExoPlaybackException("prepare failed", e));
            return;
        }
        prepared = true;
        notifyState(STATE_READY);
        if (playWhenReady) {
            mediaPlayer.start();
        }
    }

    public void play() {
        playWhenReady = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /**
     * A seek made while not prepared is dropped here, and getCurrentPosition below then gives 0,
     * whereas ExoPlayer keeps a position set before its media is ready and reports it.
     */
    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        mediaPlayer.setVolume(volume, volume);
    }

    public VideoSize getVideoSize() {
        return prepared ? new VideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight())
                : new VideoSize(0, 0);
    }

    public void release() {
        prepared = false;
        listeners.clear();
        mediaPlayer.release();
    }

    private void notifyState(int state) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackStateChanged(state);
        }
    }

    private void notifyError(ExoPlaybackException error) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(error);
        }
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
