/*
 * When run, this starts HomeNew's shared chronometer; the constructor argument is ignored.
 */
package app.ui.listeners;

import com.calteto.radiocovers.HomeNew;

public class PlayRunnable implements Runnable {
    public PlayRunnable(PlayStateUpdater playStateUpdater) {
    }

    @Override
    public void run() {
        HomeNew.homeChronometer.start();
    }
}
