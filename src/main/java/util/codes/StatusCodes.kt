/*
 * Checks a status code against one of two fixed lists, and returns false for any code not listed.
 * Each call builds its array again.
 */
package util.codes

object StatusCodes {

    @JvmStatic
    fun isKnownCode(code: Int): Boolean {
        val knownCodes = arrayOf(6, 7, 8, 9, 11)
        return knownCodes.toList().contains(code)
    }

    object ExtraStatusCodes {

        @JvmStatic
        fun isSpecialCode(code: Int): Boolean {
            val specialCodes = arrayOf(50001, 50025, 50027, 50035, 50036, 50030, 50043, 50041)
            return specialCodes.toList().contains(code)
        }
    }
}
