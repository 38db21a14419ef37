/*
 * Payload with code 1006 holding the user list and the users removed or added, either of which may
 * be null.
 */
package com.obdator.share.socket.message.content

data class ContentSocketCountChange(
    val userList: List<SocketUser>,
    val removeUser: SocketUser?,
    val addUser: SocketUser?,
) : BaseMessageContent(type = 1006)
