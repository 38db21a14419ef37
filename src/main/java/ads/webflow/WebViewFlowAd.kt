/*
 * Shows a flow ad inside an AdWebView that is built once at construction. loadAd points the view
 * at the ad URL, binds it and reports to loadCallback: onAdRequest first, then success or failure.
 * destroy releases the view and clears the field before the base cleanup.
 */
package ads.webflow

import android.content.MutableContextWrapper
import android.webkit.WebView

import ad.error.AdError2

import com.lanbelor.ads.data.FlowAdData

import controller.AdController

import webview.AdWebView

class WebViewFlowAd(ownerController: AdController, flowAdData: FlowAdData) : FlowAdBase(ownerController, flowAdData) {

    var webView: AdWebView? = null

    init {
        // MutableContextWrapper lets the view's base context be swapped later without rebuilding
        // the view.
        val adWebView = AdWebView(MutableContextWrapper(context))
        adWebView.webViewClient = AdWebViewClient(this)
        webView = adWebView
    }

    /**
     * After destroy the view is null, so a later loadAd reports failure instead of using a
     * destroyed view.
     */
    override fun destroy() {
        webView?.let {
            it.destroy()
            webView = null
        }
        super.destroy()
    }

    override fun loadAd() {
        loadCallback.onAdRequest(this)

        // A local copy keeps the null check and the uses below on the same reference, since
        // webView is a mutable property.
        val adWebView = webView
        if (adWebView != null) {
            adWebView.loadUrl(adData.webAdUrl)
            bindView(adWebView)
            // Reported as soon as loading starts, without waiting for the page to finish.
            loadCallback.onLoadSuccess(this)
        } else {
            loadCallback.onLoadFailure(this, AdError2.create(this, "AdWebView is null."))
        }
    }
}
