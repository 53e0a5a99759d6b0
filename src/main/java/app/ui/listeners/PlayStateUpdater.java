/*
 * Runnable that updates the home screen for a play state. While playing it shows the pause icon
 * and starts the chronometer; otherwise it shows the play icon and stops the chronometer.
 */
package app.ui.listeners;

import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.R;

// pause and play button settings
public class PlayStateUpdater implements Runnable {
    public final HomeNew home;

    public final Boolean playing;

    public PlayStateUpdater(HomeNew home, Boolean playing) {
        this.home = home;
        this.playing = playing;
    }

    @Override
    public void run() {
        Runnable chrono;
        // The field is a boxed Boolean, so a null value throws NullPointerException when it is
        // unboxed here.
        if (playing) {
            home.playPauseButton.setImageResource(R.drawable.pause);
            chrono = new PlayRunnable(this);
        } else {
            home.playPauseButton.setImageResource(R.drawable.play);
            chrono = new StopRunnable(this);
        }
        // The chronometer change is posted to HomeNew.uiHandler instead of running here, so it
        // happens after this runnable returns.
        HomeNew.uiHandler.post(chrono);
    }
}
