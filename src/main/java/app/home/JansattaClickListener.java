/*
 * Opens the Jansatta site through NewsPaperFragment.launchDetail when clicked, passing the site
 * URL and its display title.
 */
package app.home;

import android.view.View;

public class JansattaClickListener implements View.OnClickListener {
    public final NewsPaperFragment fragment;

    public JansattaClickListener(NewsPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NewsPaperFragment.launchDetail(fragment, "https://www.jansatta.com/", "Jansatta");
    }
}
