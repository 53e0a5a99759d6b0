/*
 * Starts the chronometer, copies its current text once into home.timeText as a snapshot and not a
 * live binding, then marks the home screen as playing.
 */
package app.ui.listeners;

import android.widget.Chronometer;

import com.calteto.radiocovers.HomeNew;

public class TimerStartRunnable implements Runnable  {
    public final Chronometer timer;
    public final HomeNew home;

    public TimerStartRunnable(HomeNew home, final Chronometer timer) {
        this.timer = timer;
        this.home = home;
    }

    @Override
    public void run()  {
        timer.start();
        home.timeText.setText(timer.getText());
        home.updatePlayState(true);
    }
}
