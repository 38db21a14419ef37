/*
 * Holds a user's name, head and IP as a serializable value for user lists.
 */
package com.obdator.share.socket.message.content

import java.io.Serializable

data class SocketUser(
    val userName: String,
    val userHead: Int,
    val userIp: String,
) : Serializable
