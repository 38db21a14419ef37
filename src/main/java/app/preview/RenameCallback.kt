/*
 * Applies a new title to the photo the popup currently shows, setting it on the main thread
 * through the popup's coroutine scope.
 */
package app.preview

import com.obdator.libpreview.PreviewEntity
import com.obdator.libpreview.image.PhotoPreviewPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RenameCallback(
    private val popup: PhotoPreviewPopup
) : Function1<String, Unit> {

    override fun invoke(name: String) {
        // An empty name is refused: the photo keeps its name.
        if (name.isBlank()) return
        // The entry is picked now, before the coroutine runs; an entry that is not a PreviewEntity
        // throws ClassCastException.
        val entity = popup.photoList[popup.photoIndex] as PreviewEntity
        popup.coroutineScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                entity.title = name
            }
        }
    }
}
