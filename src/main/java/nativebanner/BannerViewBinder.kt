/*
 * Pairs an ad event listener with a view config built once in init. The config maps the flow
 * banner layout and its title, description, main image, icon, call-to-action and options view ids.
 * NativeBannerBid reads both fields when it inflates and binds its ad view.
 */
package nativebanner

import ad.Ad2
import app.ads.listener.AdEventListener
import app.image.AdViewConfig
import com.lanbelor.ads.facebook.R

internal class BannerViewBinder(@JvmField val listener: AdEventListener<Ad2>) {
	@JvmField
	val viewConfig: AdViewConfig
	
	init {
		val builder = AdViewConfig.Builder(R.layout._default_flow_banner_ad_layout_50)
		builder.titleId = R.id.mFlowBannerTitleTv
		builder.descId = R.id.mFlowBannerDescTv
		builder.mainImageId = R.id.mFlowBannerMainIv
		builder.iconId = R.id.mFlowBannerIconIv
		builder.ctaId = R.id.mFlowBannerCtaTv
		builder.optionsId = R.id._ad_options_view
		viewConfig = AdViewConfig(builder)
	}
}
