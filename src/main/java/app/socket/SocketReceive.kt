/*
 * Receives one connection on an IO coroutine and copies its bytes into output in chunks of up to
 * 1024 bytes. Each chunk's size goes to onProgress, and returning false stops the copy early.
 * Read, write and accept errors are printed, not rethrown. onFinished runs after the server socket
 * is closed, whether the copy ended normally, stopped early or failed.
 */
package app.socket

import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 接收一个连接，并把收到的数据写入output
 */
class SocketReceive(
    private val server: EphemeralServerSocket,
    private val onFinished: () -> Unit,
    private val output: OutputStream?,
    private val onProgress: (Int) -> Boolean,
) {
    fun start() {
        CoroutineScope(Dispatchers.IO).launch {
            // The server is closed after this single accept, so it serves only one connection.
            server.use { it ->
                try {
                    // When output is null the accepted stream is opened and closed without being
                    // read.
                    it.accept().getInputStream().use { input ->
                        output?.use { out ->
                            try {
                                val buffer = ByteArray(1024)
                                var bytesRead: Int
                                while (input.read(buffer).also { bytesRead = it } != -1) {
                                    out.write(buffer, 0, bytesRead)
                                    if (!onProgress.invoke(bytesRead))
                                        break
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            onFinished.invoke()
        }
    }
}
