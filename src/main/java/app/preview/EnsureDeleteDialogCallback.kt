/*
 * Runs when a delete is confirmed: on the main thread it removes the current photo from the
 * popup's list, refreshes the pager, and dismisses the popup once no photos remain.
 */
package app.preview

import com.obdator.libpreview.image.PhotoPreviewPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class EnsureDeleteDialogCallback(
    private val popup: PhotoPreviewPopup
) : Function0<Unit> {
    override fun invoke() {
        popup.coroutineScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                popup.pendingIndex = popup.photoIndex
                // photoIndex is copied to pendingIndex first; an index outside the list, e.g. 3
                // with three photos, leaves everything unchanged.
                if (popup.pendingIndex >= 0 && popup.pendingIndex < popup.photoList.size) {
                    popup.removeDeletedPhoto(popup.pendingIndex)

                    popup.pagerAdapter?.notifyDataSetChanged()

                    if (popup.photoList.isEmpty()) {
                        popup.playDismissAnimation()
                    }
                }

            }
        }
    }
}
