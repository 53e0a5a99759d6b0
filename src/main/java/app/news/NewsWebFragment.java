/*
 * Shows the article chosen on the detail page inside a WebView. When the detail page's static URL
 * is non-empty, the container is revealed, JavaScript is enabled, the chrome and view clients are
 * attached and the page is loaded; the chrome client later hides the progress bar. The back-key
 * listener is attached either way.
 */
package app.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.calteto.radiocovers.R;
import com.calteto.radiocovers.news.NewsDetailPage;

public class NewsWebFragment extends Fragment
{
    public ProgressBar progressBar;
    public RelativeLayout webContainer;
    public WebView webView;

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_news_website, viewGroup, false);
        this.webView = (WebView)inflate.findViewById(R.id.webView);
        this.webContainer = (RelativeLayout)inflate.findViewById(R.id.rlWebView);
        (this.progressBar = (ProgressBar)inflate.findViewById(R.id.progressBar1)).setMax(100);
        // An empty URL skips loading and leaves the container at its layout visibility; a null URL
        // would throw on equals.
        if (!NewsDetailPage.newsUrl.equals("")) {
            this.webContainer.setVisibility(View.VISIBLE);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.setWebChromeClient(new NewsWebChromeClient(this));
            this.webView.setWebViewClient(new NewsWebViewClient(this));
            this.webView.loadUrl(NewsDetailPage.newsUrl);
        }
        this.webView.setOnKeyListener(new NewsKeyListener(this));
        return inflate;
    }
}
