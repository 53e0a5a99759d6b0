package app.home;

import android.view.View;

/**
 * Called when the user taps on the Google News card, launching the matching detail activity
 */
public class GoogleNewsClickListener implements View.OnClickListener {
    /**
     * Fragment whose detail launch runs on tap; held for the listener's whole life.
     */
    public final NewsPaperFragment fragment;

    public GoogleNewsClickListener(NewsPaperFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The link pins English edition and India region through its query parameters.
        NewsPaperFragment.launchDetail(fragment, "https://news.google.com/?hl=en-IN&gl=IN&ceid=IN:en", "Google News");
    }
}
