/*
 * Base payload whose integer type code tells the message kinds apart.
 */
package com.obdator.share.socket.message.content

import java.io.Serializable

open class BaseMessageContent(val type: Int) : Serializable
