package app.ui.listeners;

import android.app.TimePickerDialog;
import android.view.View;

import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.R;

import java.util.Calendar;

// opens a time picker to set the sleep timer

public class SleepTimerClickListener implements View.OnClickListener {
    public final HomeNew home;

    public SleepTimerClickListener(final HomeNew home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        Calendar mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        // The picker opens at the current time in 24-hour mode, and the chosen time is applied to
        // today's date, or to tomorrow's when it has passed.
        mTimePicker = new TimePickerDialog(home, R.style.MyDialogTheme2, new SleepTimerSetListener(this), hour, minute, true);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }
}
