package webview;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * WebView that shows a web flow ad's page; the page may run scripts.
 */
public class AdWebView extends WebView {

    public AdWebView(@NonNull Context context) {
        super(context);
        // Scripts are enabled at construction, before any page loads.
        getSettings().setJavaScriptEnabled(true);
    }
}
