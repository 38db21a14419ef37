package app.ui.listeners

import android.view.OrientationEventListener
import com.obdator.libpreview.player.VideoPlayActivity

/**
 * Maps raw sensor angles to screen orientations, using bands with wide gaps so small tilts near a
 * border do not flip the screen.
 */
class VideoPlayOrientationListener(private val activity: VideoPlayActivity) :
    OrientationEventListener(activity) {

    override fun onOrientationChanged(orientation: Int) {
        // While the screen is locked, readings are dropped, so sensorAngle keeps its last unlocked
        // value.
        if (activity.isLocked) {
            return
        }
        activity.sensorAngle = orientation
        // Near 0 degrees counts as portrait
        if ((orientation >= 0 && orientation < 16) || orientation >= 345) {
            // While a change is pending, the reading only confirms it when it matches the current
            // orientation or the opposite latch is set; otherwise it waits.
            if (activity.isPendingChange) {
                if (activity.currentOrientation != 1 && !activity.isPortraitLatched) {
                    return
                }
                activity.isLandscapeLatched = true
                activity.isPendingChange = false
                activity.currentOrientation = 1
            } else if (activity.currentOrientation != 1) {
                activity.setScreenOrientation(1)
                activity.currentOrientation = 1
                activity.isPendingChange = false
            }
        } else if (255 <= orientation && orientation < 286) {
            if (activity.isPendingChange) {
                if (activity.currentOrientation != 0 && !activity.isLandscapeLatched) {
                    return
                }
                activity.isPortraitLatched = true
                activity.isPendingChange = false
                activity.currentOrientation = 0
            } else if (activity.currentOrientation != 0) {
                activity.setScreenOrientation(0)
                activity.currentOrientation = 0
                activity.isPendingChange = false
            }
        } else if (75 <= orientation && orientation < 106) {
            if (activity.isPendingChange) {
                if (activity.currentOrientation != 8 && !activity.isLandscapeLatched) {
                    return
                }
                activity.isPortraitLatched = true
                activity.isPendingChange = false
                activity.currentOrientation = 8
            } else if (activity.currentOrientation != 8) {
                activity.setScreenOrientation(8)
                activity.currentOrientation = 8
                activity.isPendingChange = false
            }
        }
    }
}
