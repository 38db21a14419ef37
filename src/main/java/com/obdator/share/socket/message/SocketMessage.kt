/*
 * Wraps a typed content payload with the sender's name, head and IP, and Gson turns it into JSON.
 */
package com.obdator.share.socket.message

import com.obdator.share.socket.message.content.BaseMessageContent
import com.google.gson.Gson
import java.io.Serializable

data class SocketMessage<T : BaseMessageContent>(
    val userName: String,
    val userHead: Int,
    val userIp: String,
    val data: T,
) : Serializable {
    /**
     * Copied from the payload when the message is built, so the type code sits at the top level of
     * the JSON.
     */
    val type = data.type
    /**
     * Starts at zero and stays mutable so a timestamp can be set after construction.
     */
    var time: Long = 0L

    fun toJson(): String = Gson().toJson(this)
}
