/*
 * Mirrors page-load progress on the feed detail activity: each update shows the bar at the current
 * percentage with a loading title, and at 100 the title changes and the bar hides.
 */
package app.news;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calteto.radiocovers.news.RssFeedDetailActivity;

public class RssWebChromeClient extends WebChromeClient
{
    public final RssFeedDetailActivity activity;

    public RssWebChromeClient(final RssFeedDetailActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(final WebView webView, final int progress) {
        this.activity.setTitle("Loading...");
        // Window progress runs from 0 to 10000, so multiplying by 100 turns 50 percent into 5000.
        this.activity.setProgress(progress * 100);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressBar.setProgress(progress);
        if (progress == 100) {
            this.activity.setTitle("News Detail");
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }
}
