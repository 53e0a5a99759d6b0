/*
 * Lets the back key step back through a WebView's history: on key-down, if the page can go back,
 * it navigates back and consumes the event.
 */
package app.news;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

public class NewsKeyListener implements View.OnKeyListener
{
    public NewsKeyListener(final NewsWebFragment newsWebFragment) {
    }

    public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            final WebView webView = (WebView)view;
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        // Returning false for key-up, other keys or an empty history leaves the back press to the
        // default handling.
        return false;
    }
}
