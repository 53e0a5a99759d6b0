package app.home;

import android.view.View;

/**
 * Called when the user taps on the Sakal card, launching the matching detail activity
 */
public class SakalClickListener implements View.OnClickListener {
    /**
     * Fragment whose detail launch runs on tap; kept for the listener's lifetime.
     */
    public final NewsPaperFragment fragment;

    public SakalClickListener(NewsPaperFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Fixed link and title; the title is passed as the "paper" extra.
        NewsPaperFragment.launchDetail(fragment, "https://www.esakal.com/", "Sakal");
    }
}
