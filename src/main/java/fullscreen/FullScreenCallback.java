package fullscreen;

/**
 * Marks a listener of full-screen ads.
 */
public interface FullScreenCallback {
}
