/*
 * Connects the HostSocket on an IO coroutine and streams input to it in chunks of up to 1024
 * bytes. Each chunk's size goes to onProgress, which can stop the send by returning false. The
 * result passed to onResult is true only when input was read to its end without an exception and
 * without onProgress stopping it. The socket and input are closed before onResult runs.
 */
package app.socket

import android.system.ErrnoException
import java.io.InputStream
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 连接到socket并发送input的数据，结果为是否完整发送
 */
class SocketSend(
    private val socket: HostSocket,
    private val onResult: (Boolean) -> Unit,
    private val input: InputStream,
    private val onProgress: (Int) -> Boolean,
) {
    fun start() {
        CoroutineScope(Dispatchers.IO).launch {
            // Starts true, so a bind, connect or stream-opening failure reports false.
            var isDisconnected = true
            socket.use { socket ->
                try {
                    // A null address binds the socket to an ephemeral local port before
                    // connecting.
                    socket.bind(null)
                    // Waits at most 10000 ms; a timeout is caught below and reported as false.
                    socket.connect(InetSocketAddress(this@SocketSend.socket.ip, this@SocketSend.socket.hostPort), 10000)

                    input.use { input ->
                        socket.getOutputStream().use { output ->
                            try {
                                // 传输发送文件
                                val buffer = ByteArray(1024)
                                var bytesRead: Int
                                // Cleared only once both streams are open; the loop or the catch
                                // sets it back on any stop or failure.
                                isDisconnected = false
                                while (input.read(buffer).also { bytesRead = it } != -1) {
                                    output.write(buffer, 0, bytesRead)
                                    if (!onProgress.invoke(bytesRead)) {
                                        isDisconnected = true
                                        break
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                isDisconnected = true
                            }
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                    isDisconnected = true
                } catch (e: ConnectException) {
                    e.printStackTrace()
                    isDisconnected = true
                } catch (e: ErrnoException) {
                    e.printStackTrace()
                    isDisconnected = true
                } catch (e: java.io.IOException) {
                    e.printStackTrace()
                    isDisconnected = true
                }
            }
            // Runs once per start, after the use block has closed the socket.
            onResult.invoke(!isDisconnected)
        }
    }
}
