/*
 * Schedules the sleep timer once the user picks a time. The chosen hour and minute become the next
 * future wall-clock time. Any sleep alarm flagged in the "sleepTimer" preferences is cancelled
 * first. Then a wake-up alarm that broadcasts to SleepTimer is set, and the flag is recorded.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TimePicker;

import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.service.SleepTimer;

import java.util.Calendar;

public class SleepTimerSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SleepTimerClickListener owner;

    public SleepTimerSetListener(SleepTimerClickListener sleepTimerClickListener) {
        owner = sleepTimerClickListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // Starts from now, so seconds and milliseconds are kept. A time earlier than now lies in
        // the past, so it is taken as that time tomorrow.
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        // For example, at 23:50 a pick of 00:10 falls before now and becomes 00:10 the next day.
        // Picking the current minute keeps the earlier creation instant, which is usually a few
        // milliseconds behind this second getInstance(), so it also moves to tomorrow.
        if (cal.before(Calendar.getInstance())) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        owner.home.prefs = owner.home.getSharedPreferences("sleepTimer", Context.MODE_PRIVATE);
        // Get the AlarmManager Service
        owner.home.alarmManager = (AlarmManager) owner.home.getSystemService(Activity.ALARM_SERVICE);
        Intent intentToFire = new Intent(owner.home.getApplicationContext(), SleepTimer.class);
        // The fixed request code 890 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent
        // for the same request code and intent, so there is only ever one live sleep intent for
        // this path.
        owner.home.sleepIntent = PendingIntent.getBroadcast(owner.home.getApplicationContext(), 890, intentToFire, PendingIntent.FLAG_CANCEL_CURRENT);
        // "isSleep" records whether an alarm was set through this path; when it is set, that alarm
        // is cancelled and the flag is cleared before the new one is scheduled.
        if (owner.home.prefs.getBoolean("isSleep", false)) {
            owner.home.alarmManager.cancel(owner.home.sleepIntent);
            owner.home.prefs.edit().putBoolean("isSleep", false).commit();
        }
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm fires;
        // commit() writes the flag synchronously before the method returns.
        owner.home.alarmManager.set( AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), owner.home.sleepIntent);
        owner.home. prefs.edit().putBoolean("isSleep", true).commit();
    }
}
