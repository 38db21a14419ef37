/*
 * Turns raw sensor angles into screen orientation changes for the video activity while it is not
 * locked. Angles of 0 to 15 or 345 and above mean portrait, 255 to 285 mean landscape, and 75 to
 * 105 mean reverse landscape; other angles change nothing. Normally, entering a new band calls
 * setScreenOrientation once and records the result in currentOrientation. While isPendingChange is
 * set, nothing is applied. The listener waits until the angle reaches the current band, or a band
 * whose latch flag is set, then records that band and clears the pending flag.
 */
package app.ui.listeners

import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import com.obdator.libpreview.player.VideoPlayActivity

class VideoPlayOrientationListener(private val activity: VideoPlayActivity) :
    OrientationEventListener(activity) {

    override fun onOrientationChanged(orientation: Int) {
        if (activity.isLocked) {
            return
        }
        activity.sensorAngle = orientation
        // Near 0 degrees counts as portrait
        if ((orientation >= 0 && orientation < 16) || orientation >= 345) {
            if (activity.isPendingChange) {
                if (activity.currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !activity.isPortraitLatched) {
                    return
                }
                // Settling in portrait sets the landscape latch, and settling in either landscape
                // band sets the portrait latch. A later pending change can then finish in the
                // opposite band.
                activity.isLandscapeLatched = true
                activity.isPendingChange = false
                activity.currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else if (activity.currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                activity.currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                activity.isPendingChange = false
            }
        } else if (255 <= orientation && orientation < 286) {
            if (activity.isPendingChange) {
                if (activity.currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !activity.isLandscapeLatched) {
                    return
                }
                activity.isPortraitLatched = true
                activity.isPendingChange = false
                activity.currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else if (activity.currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                activity.currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                activity.isPendingChange = false
            }
        } else if (75 <= orientation && orientation < 106) {
            if (activity.isPendingChange) {
                if (activity.currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && !activity.isLandscapeLatched) {
                    return
                }
                activity.isPortraitLatched = true
                activity.isPendingChange = false
                activity.currentOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            } else if (activity.currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                activity.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                activity.currentOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                activity.isPendingChange = false
            }
        }
    }
}
