/*
 * Gson type token that captures SocketMessage<ContentSocketOpen> so the generic content type
 * survives deserialization.
 */
package app.share.socket

import com.obdator.share.socket.message.SocketMessage
import com.obdator.share.socket.message.content.ContentSocketOpen
import com.google.gson.reflect.TypeToken

class SocketOpenTypeToken : TypeToken<SocketMessage<ContentSocketOpen>>()
