/*
 * Checks HomeNew's sleep timer under Robolectric, with Host.boot serving the app and RadioService
 * bound through the activity's helper. Two times are picked in turn in the 24-hour picker. The
 * test expects the sleepTimer flag to be set and a single RTC_WAKEUP alarm at the later time,
 * whose firing leaves the player not set to play. A time one minute in the past is then picked,
 * and its alarm must fall within the next 24 hours.
 */
package com.calteto.radiocovers.service;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.RadioService.RadioService;
import app.player.RadioServiceClient;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import stubs.host.Host;
import stubs.server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    @Test
    public void chosenTimeSetsOneAlarmWhoseFiringStopsTheRadio() throws Exception {
        StandInServer server = Host.boot();
        try {
            // Cleared first, so the service read after binding can only come from this activity's
            // binding.
            RadioServiceClient.instance = null;
            RadioServiceClient.service = null;
            HomeNew h = Robolectric.buildActivity(HomeNew.class).setup().get();
            h.serviceHelper.bindService();
            // Robolectric posts the service connection to the main looper; idling runs it so
            // RadioServiceClient.service is set before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            RadioService radio = RadioServiceClient.service;
            ShadowAlarmManager alarms = shadowOf((AlarmManager) h.getSystemService(Context.ALARM_SERVICE));
            // Only one scheduled alarm afterwards means the 23:45 choice replaced the 23:30 one
            // rather than adding a second alarm.
            for (int minute : new int[] {30, 45}) {
                h.sleepButton.performClick();
                TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
                assertTrue(shadowOf(picker).getIs24HourView());
                picker.updateTime(23, minute);
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            assertTrue(h.getSharedPreferences("sleepTimer", Context.MODE_PRIVATE).getBoolean("isSleep", false));
            assertEquals(1, alarms.getScheduledAlarms().size());
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(23, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(45, at.get(Calendar.MINUTE));
            // Playback is started first, so the check after firing sees the alarm's effect on a
            // playing radio.
            radio.play("http://radio-stream.example/stream");
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(radio.player.getPlayWhenReady());
            // a time already past today is set for tomorrow
            Calendar before = Calendar.getInstance();
            // Example: run at 10:15:30, the picker gets 10:14, already past today, so the alarm is
            // expected tomorrow at 10:14, just under 24 hours ahead.
            before.add(Calendar.MINUTE, -1);
            h.sleepButton.performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(before.get(Calendar.HOUR_OF_DAY), before.get(Calendar.MINUTE));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            long in = alarms.peekNextScheduledAlarm().getTriggerAtMs() - Calendar.getInstance().getTimeInMillis();
            assertTrue(in > 0 && in <= 24 * 3600 * 1000L);
        } finally {
            // Stopped in finally so the proxy properties and the app's HTTP client are put back
            // even when an assertion fails.
            server.stop();
        }
    }
}
