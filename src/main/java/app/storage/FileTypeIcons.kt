/*
 * Maps a flat icon index to a drawable resource id held in two rows of eight.
 */
package app.storage

object FileTypeIcons {

    val iconResIds = listOf(
        listOf(
            2131231061,
            2131231069,
            2131231070,
            2131231071,
            2131231072,
            2131231073,
            2131231074,
            2131231075
        ),
        listOf(
            2131231076,
            2131231062,
            2131231063,
            2131231064,
            2131231065,
            2131231066,
            2131231067,
            2131231068
        )
    )

    val transferTag = "transfer"

    fun iconResId(iconIndex: Int): Int {
        // The row is index / 8 and the column is index % 8, so 9 picks the second id of the second
        // row. Only 0 to 15 are in range, and other values throw IndexOutOfBoundsException.
        return iconResIds[iconIndex / 8][iconIndex % 8]
    }
}
