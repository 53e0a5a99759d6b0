package com.calteto.radiocovers.application;

import android.app.Application;
import android.content.Context;

import com.calteto.radiocovers.RadioService.RadioService;

import app.player.RadioServiceClient;

public class App extends Application {

    /**
     * True while the RadioService that RadioServiceClient has bound is playing now.
     */
    public static boolean isActive(Context context) {
        RadioService service = RadioServiceClient.service;
        return service != null && service.isPlaying();
    }
}
