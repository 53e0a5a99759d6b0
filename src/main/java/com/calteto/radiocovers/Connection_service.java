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

import b.g.a.f_2;

import e.b.b.a.J;
import e.b.b.a.K;
import e.b.b.a.L;
import e.b.b.a.V;
import e.b.b.a.h.F;
import e.b.b.a.j.l;
import e.b.b.a.u;
import app.ui.listeners.ConnectivityReceiver;

/**
 * A started, never bound, foreground service. On API 26+ HomeNew starts it with
 * startForegroundService, so the startForeground call in onCreate must stay.
 */
public class Connection_service extends Service
implements K.b_2,
AudioManager.OnAudioFocusChangeListener {
    public BroadcastReceiver receiver;
    public boolean started = false;

    /**
     * Each K.b_2 callback forwards to L. The boolean overloads cross over: a(boolean) calls L.b
     * and b(boolean) calls L.a.
     */
    @Override
    public void a() {
        L.a(this);
    }

    @Override
    public void a(int n) {
        L.a(this, n);
    }

    @Override
    public void a(J state) {
        L.a(this, state);
    }

    @Override
    public void a(V timeline, int n) {
        L.a(this, timeline, n);
    }

    @Override
    @Deprecated
    public void a(V timeline, Object object, int n) {
        L.a(this, timeline, object, n);
    }

    @Override
    public void a(F groups, l selections) {
        L.a(this, groups, selections);
    }

    @Override
    public void a(u error) {
        L.a(this, error);
    }

    @Override
    public void a(boolean flag) {
        L.b(this, flag);
    }

    @Override
    public void a(boolean flag, int n) {
        L.a(this, flag, n);
    }

    @Override
    public void b(int n) {
        L.b(this, n);
    }

    @Override
    public void b(boolean flag) {
        L.a(this, flag);
    }

    public void onAudioFocusChange(int n) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (!this.started) {
            f_2 notificationBuilder;
            // On API 26+ a notification posted to a channel that doesn't exist is rejected. This
            // channel id must match the one given to the builder.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel("ForegroundServiceChannel", (CharSequence)"Foreground Service Channel", 3);
                ((NotificationManager)this.getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
            }
            Intent intent = new Intent((Context)this, HomeNew.class);
            // FLAG_ACTIVITY_REORDER_TO_FRONT: tapping the notification brings an existing HomeNew
            // forward instead of stacking another one.
            intent.setFlags(131072);
            PendingIntent pendingIntent = PendingIntent.getActivity((Context)this.getBaseContext(), (int)0, (Intent)intent, (int)0);
            notificationBuilder = new f_2(this, "ForegroundServiceChannel");
            notificationBuilder.c((CharSequence)"");
            notificationBuilder.b((CharSequence)"");
            notificationBuilder.N.icon = R.drawable.logo;
            notificationBuilder.f = pendingIntent;
            // The foreground notification id must be non-zero.
            this.startForeground(1, notificationBuilder.a());
            this.started = true;
        }
        super.onCreate();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.receiver = new ConnectivityReceiver(this);
        this.registerReceiver(this.receiver, intentFilter);
        // START_STICKY: if the process is killed, the system recreates the service, possibly with
        // a null intent.
        return 1;
    }
}
