// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's callers.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
