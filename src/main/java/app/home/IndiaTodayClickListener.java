package app.home;

import android.view.View;

/**
 * Called when the user taps on the India Today card, launching the matching detail activity
 */
public class IndiaTodayClickListener implements View.OnClickListener {
    /**
     * Fragment whose detail launch runs on tap; held for the listener's whole life.
     */
    public final NewsPaperFragment fragment;

    public IndiaTodayClickListener(NewsPaperFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Only the link and display title differ between the paper card listeners.
        NewsPaperFragment.launchDetail(fragment, "https://www.indiatoday.in/india", "India Today");
    }
}
