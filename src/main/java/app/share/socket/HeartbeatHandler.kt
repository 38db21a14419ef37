/*
 * Drives the client heartbeat on the main looper. Message 0 sends "p" and re-arms itself every
 * 5000 ms while the socket is open. Any other message code closes the client with code 1016.
 */
package app.share.socket

import android.os.Handler
import android.os.Looper
import android.os.Message

class HeartbeatHandler(
    val client: HeartbeatClient,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                if (!client.isClosed) {
                    client.send("p")
                    sendEmptyMessageDelayed(0, 5000)
                } else if (client.keepAlive) {
                    // The loop ends here in both branches, since nothing is re-posted once the
                    // socket is closed.
                    client.onConnectionLost()
                }
            }
            else -> {
                client.close(1016, "心跳超时")
            }
        }
    }
}
