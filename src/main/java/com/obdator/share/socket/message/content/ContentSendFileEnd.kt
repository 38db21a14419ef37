/*
 * Payload with code 1002 that carries only a file UUID.
 */
package com.obdator.share.socket.message.content

class ContentSendFileEnd(
    val fileUUID: String
) : BaseMessageContent(type = 1002)
