/*
 * Resets the playback timer display. It stops the chronometer, sets its base to the current
 * elapsed-realtime clock so a later start counts from zero, and clears home.timeText.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.calteto.radiocovers.HomeNew;

public class TimerResetRunnable implements Runnable  {
    public final Chronometer timer;
    public final HomeNew home;

    public TimerResetRunnable(HomeNew home, final Chronometer timer) {
        this.home = home;
        this.timer = timer;
    }

    @Override
    public void run()  {
        timer.stop();
        timer.setBase(SystemClock.elapsedRealtime());
        home.timeText.setText("");
    }
}
