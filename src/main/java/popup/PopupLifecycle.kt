package popup

/**
 * What a popup hears from the PhotoViewContainer it is dragged in: each drag step, and the
 * release that should close it.
 */
interface PopupLifecycle {
    fun onDragChange(dy: Int, scale: Float, fraction: Float)

    /**
     * The container only asks; the popup decides how it closes.
     */
    fun onRequestDismiss()
}
