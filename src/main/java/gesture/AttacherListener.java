package gesture;

/**
 * Applies the pinch steps of TouchGestureHandler to its ZoomAttacher, up to MAX_SCALE; shrinking
 * is always allowed and is brought back to MIN_SCALE when the fingers lift.
 */
public final class AttacherListener implements GestureCallback {
    public final ZoomAttacher attacher;

    public AttacherListener(ZoomAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // The check happens before the step, so the last step can pass MAX_SCALE, e.g. 2.9 × 1.2 =
        // 3.48. Shrinking is never blocked.
        if (attacher.getScale() < ZoomAttacher.MAX_SCALE || scaleFactor < 1.0f) {
            attacher.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            attacher.applyMatrix();
        }
    }
}
