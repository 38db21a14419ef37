package app.ui.dialog

/**
 * Keeps one shared dialog, so rows that bind together do not stack several of them.
 */
object DialogHolder {
    /**
     * Null until a caller stores a dialog; nothing here clears it.
     */
    var dialog: ConfirmDialog? = null
}
