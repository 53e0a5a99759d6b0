/*
 * Foreground service that shows a notification and listens for connectivity broadcasts. onCreate
 * creates the notification channel on API 26+ and calls startForeground with a notification whose
 * tap brings HomeNew to the front. onStartCommand registers a ConnectivityReceiver on the first
 * start only, and onDestroy unregisters it. Binding yields no binder, and the player and
 * audio-focus callbacks do nothing beyond the interface defaults.
 */
package com.calteto.radiocovers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import app.ui.listeners.ConnectivityReceiver;

public class Connection_service extends Service
implements Player.EventListener,
AudioManager.OnAudioFocusChangeListener {
    /**
     * Set by the first onStartCommand; non-null means registered, which onDestroy relies on before
     * unregistering.
     */
    public BroadcastReceiver receiver;
    /**
     * Instance field, so every new service instance starts with false, and onCreate runs once per
     * instance.
     */
    public boolean started = false;

    /**
     * Each Player.EventListener callback forwards to the interface's default.
     */
    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onRepeatModeChanged(int n) {
        Player.EventListener.super.onRepeatModeChanged(n);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters state) {
        Player.EventListener.super.onPlaybackParametersChanged(state);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int n) {
        Player.EventListener.super.onTimelineChanged(timeline, n);
    }

    @Override
    @Deprecated
    public void onTimelineChanged(Timeline timeline, Object object, int n) {
        Player.EventListener.super.onTimelineChanged(timeline, object, n);
    }

    @Override
    public void onTracksChanged(TrackGroupArray groups, TrackSelectionArray selections) {
        Player.EventListener.super.onTracksChanged(groups, selections);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Player.EventListener.super.onPlayerError(error);
    }

    @Override
    public void onLoadingChanged(boolean flag) {
        Player.EventListener.super.onLoadingChanged(flag);
    }

    @Override
    public void onPlayerStateChanged(boolean flag, int n) {
        Player.EventListener.super.onPlayerStateChanged(flag, n);
    }

    @Override
    public void onPositionDiscontinuity(int n) {
        Player.EventListener.super.onPositionDiscontinuity(n);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean flag) {
        Player.EventListener.super.onShuffleModeEnabledChanged(flag);
    }

    /**
     * Audio focus changes are ignored.
     */
    public void onAudioFocusChange(int n) {
    }

    /**
     * Clients that bind receive no IBinder; HomeNew starts the service rather than binding to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (!this.started) {
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26+ the channel must exist before a notification is posted to it; its id
                // matches the one the builder uses below.
                NotificationChannel notificationChannel = new NotificationChannel("ForegroundServiceChannel", (CharSequence)"Foreground Service Channel", 3);
                ((NotificationManager)this.getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
            }
            Intent intent = new Intent((Context)this, HomeNew.class);
            // REORDER_TO_FRONT brings an existing HomeNew forward instead of stacking a new
            // instance on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntent pendingIntent = PendingIntent.getActivity((Context)this.getBaseContext(), (int)0, (Intent)intent, (int)0);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");
            // The notification has an empty title and text; it carries only the small icon and the
            // tap action.
            notificationBuilder.setContentText("");
            notificationBuilder.setContentTitle("");
            notificationBuilder.setSmallIcon(R.drawable.logo);
            notificationBuilder.setContentIntent(pendingIntent);
            // After HomeNew.onStart calls startForegroundService, the service has to call
            // startForeground within the system's time limit or the system raises an error;
            // calling it in onCreate meets that.
            this.startForeground(1, notificationBuilder.build());
            this.started = true;
        }
        super.onCreate();
    }

    /**
     * START_STICKY lets the system recreate the service after killing it and call this again with
     * a null intent; the intent is never read here, so a null one causes no failure.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter intentFilter = new IntentFilter();
        // Only connectivity-change broadcasts are delivered to the receiver.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A repeat start keeps the receiver registered by the first one.
        if (this.receiver == null) {
            this.receiver = new ConnectivityReceiver(this);
            this.registerReceiver(this.receiver, intentFilter);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (this.receiver != null) {
            // Unregistering a receiver that was never registered throws, which is why the null
            // check guards this call.
            this.unregisterReceiver(this.receiver);
        }
        super.onDestroy();
    }
}
