/*
 * Payload with code 1003 naming a file UUID, with error and no-storage flags.
 */
package com.obdator.share.socket.message.content

class ContentSendFileCancel(
    val fileUUID: String,
    val isError: Boolean,
    val isNoStorage: Boolean = false,
) : BaseMessageContent(type = 1003)
