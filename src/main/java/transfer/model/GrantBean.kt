/*
 * Describes a displayable item with image, texts and an open flag, sorted by order.
 */
package transfer.model

data class GrantBean(
    val imgResId: Int,
    val title: String,
    val description: String,
    var isOpen: Boolean,
    val order: Int
) : Comparable<GrantBean> {

    /**
     * Never returns 0, so equal orders count as greater; for example, 2 against 2 gives 1.
     */
    override fun compareTo(other: GrantBean): Int {
        return if (this.order < other.order) {
            -1
        } else 1
    }
}
