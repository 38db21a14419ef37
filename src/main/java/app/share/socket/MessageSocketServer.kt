/*
 * Relays WebSocket traffic between peers on a server bound to an ephemeral port, tracking each
 * open connection in clients by its remote address string. Each connection gets one timeout
 * message on the main looper. It is armed on open and pushed back 15000 ms whenever the connection
 * sends the "p" ping, which is echoed. If it fires, the connection is closed and dropped. Other
 * text and binary frames go to every client except the sender. A user-tracking subclass instead
 * intercepts type 1005 joins and broadcasts a count change.
 */
package app.share.socket

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.obdator.share.socket.message.SocketMessage
import com.obdator.share.socket.message.content.ContentSocketCountChange
import com.obdator.share.socket.message.content.ContentSocketOpen
import com.obdator.share.socket.message.content.SocketUser
import com.google.gson.Gson
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

abstract class MessageSocketServer : WebSocketServer(InetSocketAddress(0)) {

    /**
     * Written from socket callbacks and from the main-looper handler, hence a concurrent map.
     */
    val clients: MutableMap<String, WebSocket> = ConcurrentHashMap()

    val heartbeatHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Only timeout messages carry a WebSocket in obj; an already closed connection is
            // still removed from clients here.
            if (msg.obj is WebSocket) {
                val conn = msg.obj as WebSocket
                if (!conn.isClosed) {
                    conn.close(1016, "心跳超时")
                }
                // Clears any other pending timeout matched to this same connection, so it cannot
                // fire twice.
                removeMessages(1, conn)
                conn.remoteSocketAddress?.let {
                    clients.remove(it.toString())
                }
            }
        }
    }

    final override fun onOpen(conn: WebSocket?, handshake: ClientHandshake?) {
        if (conn != null) {
            // Keyed by address and port, so two clients on one host (loopback) stay apart.
            val key = conn.remoteSocketAddress?.toString() ?: ""
            // A connection without a resolvable address is neither tracked nor timed, so it never
            // receives relayed messages.
            if (key.isNotEmpty()) {
                clients[key] = conn
                heartbeatHandler.apply {
                    // Removing before posting keeps at most one pending timeout per connection;
                    // 15000 ms equals three of the client's 5000 ms ping intervals.
                    removeMessages(1, conn)
                    val m = Message()
                    m.what = 1
                    m.obj = conn
                    sendMessageDelayed(m, 15000)
                }
            }
        }
    }

    final override fun onMessage(conn: WebSocket?, message: String) {
        if (conn != null) {
            if (message == "p") {
                // 心跳包
                heartbeatHandler.apply {
                    removeMessages(1, conn)
                    val m = Message()
                    m.what = 1
                    m.obj = conn
                    sendMessageDelayed(m, 15000)
                }
                conn.send("p")
            } else {

                // A body that is not JSON or lacks an int "type" throws, is printed, and falls
                // through to the plain relay.
                if (this is UserTrackingSocket){
                    try {
                        val jsonObject = JSONObject(message)
                        if (jsonObject.getInt("type") == 1005) {

                            // Gson needs the full generic type from the token to build
                            // SocketMessage<ContentSocketOpen>.
                            val type = SocketOpenTypeToken().type
                            val msg = Gson().fromJson<SocketMessage<ContentSocketOpen>>(message,type)

                            val user = SocketUser(
                                msg.userName,
                                msg.userHead,
                                msg.userIp
                            )

                            try {
                                users.add(user)

                                // Sends to every connection the server holds, the joining sender
                                // included, passing the whole users collection and the new user.
                                broadcast(
                                    SocketMessage(
                                        "", 0, "",
                                        ContentSocketCountChange(
                                            users,
                                            null,
                                            user
                                        )
                                    ).toJson()
                                )

                                // Returning skips the relay, so peers never see the raw 1005
                                // message; if adding or broadcasting throws, it is relayed
                                // unchanged instead.
                                return
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


                // Keys share the address-string form used in onOpen, so only the sender is
                // skipped.
                clients.forEach { (key, value) ->
                    if (key != conn.remoteSocketAddress?.toString()) {
                        value.send(message)
                    }
                }
            }
        }
    }

    /**
     * Binary frames are relayed the same way, without inspection or a heartbeat refresh.
     */
    final override fun onMessage(conn: WebSocket?, message: ByteBuffer) {
        if (conn != null) {
            clients.forEach { (key, value) ->
                if (key != conn.remoteSocketAddress?.toString()) {
                    value.send(message)
                }
            }
        }
    }

    final override fun onError(conn: WebSocket?, ex: Exception) {
        ex.printStackTrace()
    }

    final override fun onStart() {
        // Read after binding, so with port 0 this reports the actual assigned port.
        onStarted(port)
    }

    abstract fun onStarted(port: Int)

    final override fun stop() {
        // Cancels every pending timeout before the library closes the sockets, so none fires
        // against a stopped server.
        heartbeatHandler.removeCallbacksAndMessages(null)
        clients.clear()
        super.stop()
    }

}
