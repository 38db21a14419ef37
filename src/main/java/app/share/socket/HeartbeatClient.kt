/*
 * Base WebSocket client using the RFC 6455 draft that owns a heartbeat handler on the main looper.
 * Send failures are printed rather than thrown. Subclasses supply onOpened and onConnectionLost;
 * the handler calls onConnectionLost after closure when keepAlive is set.
 */
package app.share.socket

import android.os.Looper
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import java.net.URI

abstract class HeartbeatClient(
    serverUri: URI,
    val keepAlive: Boolean
) : WebSocketClient(serverUri, Draft_6455()) {

    val heartbeatHandler = HeartbeatHandler(this, Looper.getMainLooper())

    final override fun send(message: String?) {
        try {
            super.send(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    final override fun onError(ex: Exception) {
        ex.printStackTrace()
        ex.toString()
    }

    abstract fun onConnectionLost()
    abstract fun onOpened()
}
