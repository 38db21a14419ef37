package app.socket

import java.net.Socket

/**
 * 连接到指定主机和端口的Socket
 */
class HostSocket(val ip: String, val hostPort: Int) : Socket()
