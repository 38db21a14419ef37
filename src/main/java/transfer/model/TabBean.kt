/*
 * Pairs a tab's text and icon, both stored as Int values.
 */
package transfer.model

data class TabBean(
    val text: Int,
    val icon: Int
)
