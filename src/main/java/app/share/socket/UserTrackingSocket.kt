/*
 * Server base that keeps a list of online users. When a connection closes, it drops that client's
 * entry and its pending heartbeat messages. It also removes the last user with the same IP and
 * broadcasts the updated list in a ContentSocketCountChange message.
 */
package app.share.socket

import com.obdator.share.socket.message.SocketMessage
import com.obdator.share.socket.message.content.ContentSocketCountChange
import com.obdator.share.socket.message.content.SocketUser
import org.java_websocket.WebSocket

/**
 * 扩展抽象类 MessageSocketServer，用于维护所有客户端 user
 */
abstract class UserTrackingSocket : MessageSocketServer() {

    // 记录在线用户
    val users = ArrayList<SocketUser>()

    final override fun onClose(conn: WebSocket?, code: Int, reason: String?, remote: Boolean) { // when a session goes offline, send the updated user list
        if (conn == null) return
        val ip = conn.remoteSocketAddress?.address?.hostAddress
        clients.remove(conn.remoteSocketAddress?.toString())
        heartbeatHandler.removeMessages(1, conn)
        // Users are matched by IP only. If several entries share that IP, only the last one is
        // removed and announced.
        val user = users.findLast { it.userIp == ip }

        if (user != null) {
            users.remove(user)

            ContentSocketCountChange(users, user, null).let {
                SocketMessage("", 0, "", it)
            }.let {
                broadcast(it.toJson())
            }
        }
    }
}
