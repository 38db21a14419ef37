package app.socket

import java.net.ServerSocket

/**
 * 让系统自动分配端口
 */
class EphemeralServerSocket : ServerSocket(0)
