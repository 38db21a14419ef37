/*
 * Sends link navigations in the ad page out through AdUtils.openLink with the campaign referrer
 * and reports a click; returning true keeps the WebView on its page.
 */
package ads.webflow

import android.webkit.WebView

import com.lanbelor.ads.utils.AdUtils

import android.webkit.WebViewClient

class AdWebViewClient(val flowAd: WebViewFlowAd) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        AdUtils.openLink(flowAd.context, url, flowAd.adData.referrerCampaign)
        flowAd.eventListener.onAdClicked(flowAd)
        return true
    }
}
