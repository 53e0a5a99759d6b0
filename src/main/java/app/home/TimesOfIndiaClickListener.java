package app.home;

import android.view.View;

/**
 * Called when the user taps on the Times Of India card, launching the matching detail activity
 */
public class TimesOfIndiaClickListener implements View.OnClickListener {
    /**
     * Fragment whose detail launch runs on tap; held for the listener's whole life.
     */
    public final NewsPaperFragment fragment;

    public TimesOfIndiaClickListener(NewsPaperFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Fixed link and title; the title is passed as the "paper" extra.
        NewsPaperFragment.launchDetail(fragment, "https://timesofindia.indiatimes.com/", "Times Of India");
    }
}
