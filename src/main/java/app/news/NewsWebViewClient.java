/*
 * Keeps link navigation inside the same WebView by loading each requested URL itself and reporting
 * the load as handled.
 */
package app.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NewsWebViewClient extends WebViewClient
{
    public NewsWebViewClient(final NewsWebFragment newsWebFragment) {
    }

    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);
        return true;
    }
}
