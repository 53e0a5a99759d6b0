package com.calteto.radiocovers.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calteto.radiocovers.RadioService.RadioService;

import app.player.RadioServiceClient;

/**
 * Fired by the sleep alarm: stops the bound radio as BecomingNoisyReceiver does.
 */
public class SleepTimer extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RadioService service = RadioServiceClient.service;
        if (service != null) {
            service.stop();
        }
    }
}
