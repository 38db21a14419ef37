/*
 * Completion callback for a file send. It launches SendFileCompleteCoroutine on the client's scope
 * with the IO dispatcher, so its two-second delay does not hold up the caller.
 */
package app.share.socket

import com.obdator.share.db.QuickTransferFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendFileResultHandler(
    private val client: MessageSocketClient,
    private val entity: QuickTransferFileEntity
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) { // send file complete.
        val success: Boolean = p1

        client.scope.launch(Dispatchers.IO) {
            SendFileCompleteCoroutine(success, client, entity).invoke()
        }
    }
}
