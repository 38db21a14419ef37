package city

/**
 * The user's city in China, when known; nothing here looks it up, so it stays "".
 */
class CityInfo {
    private var cnCity = ""

    fun getCnCity(): String = cnCity

    companion object {
        /**
         * The one instance the app reads the city from.
         */
        @JvmField
        val instance = CityInfo()
    }
}
