/*
 * Receives pinch callbacks from the handler's ScaleGestureDetector. It passes each usable scale
 * factor, with the focus point, to the AttacherListener held as the handler's callback.
 */
package gesture;

import android.view.ScaleGestureDetector;

public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final TouchGestureHandler owner;

    public ScaleListener(TouchGestureHandler owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        final float scaleFactor = detector.getScaleFactor();
        // Returning false leaves the event unhandled, so the detector keeps accumulating span
        // change until a later valid event.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        // Negative factors are swallowed: nothing is forwarded, yet the event counts as handled.
        if (scaleFactor >= 0.0f) {
            ((AttacherListener) owner.callback).onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {}
}
