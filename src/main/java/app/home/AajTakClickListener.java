package app.home;

import android.view.View;

/**
 * Called when the user taps on the Aaj Tak card, launching the matching detail activity
 */
public class AajTakClickListener implements View.OnClickListener {
    /**
     * Fragment whose detail launch runs on tap; kept for the listener's lifetime.
     */
    public final NewsPaperFragment fragment;

    public AajTakClickListener(NewsPaperFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Fixed link and title; the title is passed as the "paper" extra.
        NewsPaperFragment.launchDetail(fragment, "https://aajtak.intoday.in/", "Aaj Tak");
    }
}
