/*
 * Payload with code 1005 that has no fields beyond its type.
 */
package com.obdator.share.socket.message.content

class ContentSocketOpen : BaseMessageContent(type = 1005)
