package gesture;

/**
 * What TouchGestureHandler reports to the zoomable view: a pinch step by scaleFactor around the
 * focus point.
 */
public interface GestureCallback {
    /**
     * A scaleFactor above 1 zooms in; below 1 zooms out.
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
