/*
 * Holds one Handler on the main looper, shared by MainBidListener.
 */
package app.bidding

import android.os.Handler
import android.os.Looper

object MainHandler {
    val mainHandler = Handler(Looper.getMainLooper())
}
