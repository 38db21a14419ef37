/*
 * Handles an ad click by tagging the click URL with a fresh click id and reporting the click as a
 * statistics event. It then opens the target in a store app or follows it in a new WebView. The
 * WebView's client sends any store link met along redirects to openInStore and loads every other
 * URL itself. Its download listener hands downloads to the system DownloadManager.
 */
package landavik.click;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RestrictTo;

import com.renrafen.lib.statistical.StatisticalManager;
import com.renrafen.lib.tools.MD5Util;
import com.lanbelor.ads.avazusdk.LandavikSdk;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdClickHandler {

    /**
     * Shared by all handlers; soft references let the system reclaim these WebViews under memory
     * pressure while the set keeps one entry for each view created.
     */
    public static final HashSet<SoftReference<WebView>> webViews = new HashSet<SoftReference<WebView>>();
    public final Context context;
    public WebView webView;

    public AdClickHandler(Context context) {
        this.context = context;
    }

    public static boolean startWithMarket(String sTargetUrl) {
        return TextUtils.isEmpty(sTargetUrl) ? false : "play.google.com".equals(Uri.parse(sTargetUrl).getHost())
                || "market.android.com".equals(Uri.parse(sTargetUrl).getHost())
                || "market".equals(Uri.parse(sTargetUrl).getScheme());
    }

    public final void openInStore(String sTargetUrl) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sTargetUrl));
        intent.addFlags(8388608);
        intent.addFlags(268435456);
        intent.addFlags(1073741824);
        intent.addFlags(65536);
        PackageManager pm = this.context.getPackageManager();
        // Of the activities able to view the URL, the first from the com.android.vending package
        // is set explicitly; if none matches, the intent stays implicit and the system resolves
        // it.
        List availables = pm.queryIntentActivities(intent, 0);
        Iterator iterator = availables.iterator();
        while (iterator.hasNext()) {
            ResolveInfo ri = (ResolveInfo) iterator.next();
            if ("com.android.vending".equals(ri.activityInfo.packageName)) {
                intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                break;
            }
        }
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(Uri.parse(sTargetUrl).getQueryParameter("id"))) ;
    }

    public void trackClick(String clickUrl) {
        // The click id hashes the current time in milliseconds joined to the device id, so
        // repeated clicks get different ids.
        String avazuclickid = MD5Util.MD5(System.currentTimeMillis() + LandavikSdk.getDeviceId());
        String targetUrl = clickUrl;
        // The id is appended with an ampersand, so the click URL is expected to carry a query
        // string already; an empty URL passes on unchanged.
        if (!TextUtils.isEmpty(clickUrl)) {
            targetUrl = clickUrl + "&clickid=" + avazuclickid;
        }
        /* STATISTICS */
        HashMap labels = new HashMap();
        labels.put("clickid", avazuclickid);
        // The event is sent before any navigation starts, so the click is reported even when the
        // store or page fails to open.
        StatisticalManager.getInstance().sendEvent(this.context, 4, "landavik_api_ad_click", labels);


        if (startWithMarket(targetUrl)) {
            openInStore(targetUrl);
        } else {
            this.webView = new WebView(this.context);
            webViews.add(new SoftReference<WebView>(this.webView));
            this.webView.getSettings().setJavaScriptEnabled(true);// 支持js
            this.webView.getSettings().setBlockNetworkImage(true);
            this.webView.setDownloadListener(this.downloadListener);
            this.webView.setWebViewClient(this.webViewClient);
            this.webView.loadUrl(targetUrl);
        }
    }

    public final DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype,
                                    final long contentLength) {
            if (!TextUtils.isEmpty(url)) {
                DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
                downloader.enqueue(req);
            }
        }
    };
    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (startWithMarket(url)) {
                openInStore(url);
            } else {
                view.loadUrl(url);
            }
            // Returning true stops the WebView's own navigation, so every redirect passes through
            // here and a store link is never loaded as a page.
            return true;
        }
    };
}
