/*
 * Log tag for the banner classes: NativeBannerBid's simple class name.
 */
package nativebanner

object BannerTags {
	@JvmField
	val TAG = NativeBannerBid::class.java.simpleName
}
