package app.home;

import android.view.View;

/**
 * Called when the user taps on the NDTV card, launching the matching detail activity
 */
public class NdtvClickListener implements View.OnClickListener {
    /**
     * Fragment whose detail launch runs on tap; kept for the listener's lifetime.
     */
    public final NewsPaperFragment fragment;

    public NdtvClickListener(NewsPaperFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Fixed link and title; the title is passed as the "paper" extra.
        NewsPaperFragment.launchDetail(fragment, "https://www.ndtv.com/", "NDTV");
    }
}
