/*
 * Loads every link the user follows in the detail activity's own WebView and returns true, so the
 * WebView handles the URL itself.
 */
package app.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calteto.radiocovers.news.RssFeedDetailActivity;

public class RssWebViewClient extends WebViewClient
{
    public RssWebViewClient(final RssFeedDetailActivity rssFeedDetailActivity) {
    }

    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);
        return true;
    }
}
