package app.share.socket

import com.obdator.share.socket.message.SocketMessage
import com.obdator.share.socket.message.content.ContentSocketCountChange
import com.obdator.share.socket.message.content.SocketUser
import websocket.SocketSession

/**
 * 扩展抽象类 MessageSocketServer，用于维护所有客户端 user
 */
abstract class UserTrackingSocket : MessageSocketServer() {

    // 记录在线用户
    val users = ArrayList<SocketUser>()

    /**
     * Tracks peers by IP; a closing session drops the last user with that IP and broadcasts the
     * new list.
     */
    final override fun onClosed(session: SocketSession?, reason: String) { // when a session goes offline, send the updated user list
        if (session == null) return
        // findLast picks the newest entry when several users share one IP.
        val user = users.findLast { it.userIp == session.remoteAddress?.address?.hostAddress }

        if (user != null) {
            users.remove(user)

            ContentSocketCountChange(users, user, null).let {
                SocketMessage("", 0, "", it)
            }.let {
                send(it.toJson())
            }
        }
    }
}
