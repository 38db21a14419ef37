/*
 * Payload with code 1001 that carries a list of files.
 */
package com.obdator.share.socket.message.content

import com.obdator.share.data.SendFile

data class ContentSendFileStart(
    val list: List<SendFile>
) : BaseMessageContent(type = 1001)
