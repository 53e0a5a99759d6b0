/*
 * Hides the fragment's progress bar once loading reports 100 percent. Intermediate values are
 * ignored, so this client never updates the bar or shows it again.
 */
package app.news;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class NewsWebChromeClient extends WebChromeClient
{
    public final NewsWebFragment fragment;

    public NewsWebChromeClient(final NewsWebFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(final WebView webView, final int progress) {
        if (progress == 100) {
            this.fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
