/*
 * Holds the fixed version 1.8.10, and orders, hashes and compares it only by one packed integer.
 */
package app.lazy

class Version : Comparable<Version> {

    val major: Int = 1
    val minor: Int = 8
    val patch: Int = 10

    /**
     * Each component gets one byte, which is why init checks 0..255. For example, 1.8.10 packs to
     * 65536 + 2048 + 10 = 67594.
     */
    val versionCode = (this.major shl 16) + (this.minor shl 8) + this.patch

    init {
        require(
            IntRange(0, 255).contains(major) &&
            IntRange(0, 255).contains(minor) &&
            IntRange(0, 255).contains(patch)
        ) {
            "Version components are out of range: $major.$minor.$patch"
        }
    }

    override fun compareTo(other: Version): Int = this.versionCode - other.versionCode

    override fun equals(other: Any?) = (other as? Version)?.let { this.versionCode == it.versionCode } ?: false

    override fun hashCode(): Int = versionCode

    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        val CURRENT = Version()
    }
}
