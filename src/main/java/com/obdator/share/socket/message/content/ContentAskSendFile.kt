/*
 * Payload with code 1004 carrying an id, an IP and a port.
 */
package com.obdator.share.socket.message.content

data class ContentAskSendFile(
    val id: String,
    val ip: String,
    val port: Int,
) : BaseMessageContent(type = 1004)
