package ads.webflow

import android.webkit.WebView

import com.lanbelor.ads.utils.AdUtils

import webview.BaseWebViewClient

class AdWebViewClient(val flowAd: WebViewFlowAd) : BaseWebViewClient() {

    /**
     * Every navigation is handed off to the external opener and reported as a click, so the
     * WebView itself never follows links.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        AdUtils.openUrl(flowAd.context, url, flowAd.adData.referrerCampaign)
        flowAd.listener.onAdClicked(flowAd)
        return true
    }
}
