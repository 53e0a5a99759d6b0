/*
 * When run, this stops HomeNew's shared chronometer; the constructor argument is ignored.
 */
package app.ui.listeners;

import com.calteto.radiocovers.HomeNew;

public class StopRunnable implements Runnable {
    public StopRunnable(PlayStateUpdater playStateUpdater) {
    }

    @Override
    public void run() {
        HomeNew.homeChronometer.stop();
    }
}
