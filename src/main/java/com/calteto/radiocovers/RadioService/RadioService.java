package com.calteto.radiocovers.RadioService;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import b.p.Q;

import com.calteto.radiocovers.R;

import e.b.b.a.I;
import e.b.b.a.J;
import e.b.b.a.K;
import e.b.b.a.L;
import e.b.b.a.T;
import e.b.b.a.V;
import e.b.b.a.h.F;
import e.b.b.a.h.l;
import e.b.b.a.j.b_2;
import e.b.b.a.l.n;
import e.b.b.a.l.p;
import e.b.b.a.l.s;
import e.b.b.a.m.D;
import e.b.b.a.m.m;
import e.b.b.a.m.v;
import e.b.b.a.o;
import e.b.b.a.r;
import e.b.b.a.t;
import e.b.b.a.u;
import e.b.b.a.x;
import app.player.BecomingNoisyReceiver;
import app.player.PhoneCallListener;
import app.player.MediaSessionCallback;
import app.player.NotificationHelper;

import java.util.Collections;

/**
 * A wrapped radio. It will run it's own internal service to keep the
 * connection even the app is in the background. This will create a notification
 * which will give the opportunity to stop the playing.
 */

public class RadioService extends Service implements K.b_2, AudioManager.OnAudioFocusChangeListener {

    public final IBinder binder = new LocalBinder();
    public static final String PlaybackStatus_PLAYING = "PlaybackStatus_PLAYING";
    public static final String PlaybackStatus_PAUSED = "PlaybackStatus_PAUSED";
    private static final String PlaybackStatus_STOPPED = "PlaybackStatus_STOPPED";
    private static final String PlaybackStatus_LOADING = "PlaybackStatus_LOADING";
    private static final String PlaybackStatus_ERROR = "PlaybackStatus_ERROR";
    private static final String PlaybackStatus_IDLE = "PlaybackStatus_IDLE";
    public boolean started = false;
    public Handler handler;
    public T player;
    public String streamUrl;
    public String playbackStatus;
    public WifiManager.WifiLock wifiLock;
    public AudioManager audioManager;
    public NotificationHelper notificationHelper;
    public String appName;
    public String scrollText;
    public MediaSessionCompat mediaSession;
    public MediaControllerCompat.g_2 transportControls;
    public BroadcastReceiver noisyReceiver = new BecomingNoisyReceiver(this);
    public TelephonyManager telephonyManager;
    public PhoneStateListener phoneStateListener = new PhoneCallListener(this);

//-------------------------------------------------------------------------------------------------

    /**
     * Initialize the wanned media and source stream.
     */

    public void play(String url) {

        // The URL is stored before anything else, so a later resume() or togglePlay() reuses it
        // even if the rest of this method throws.
        streamUrl = url;

        // WifiLock is reference counted by default, so acquiring only when not held keeps it at
        // one hold, which the single release in stop() or pause() undoes.
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }

        // A new meter, data source factory and extractors factory are built on every call, so each
        // play starts from a fresh source.
        n bandwidthMeter = new n(null,
                new SparseArray<Long>(), 2000, e.b.b.a.m.e_2.a, false);

        String userAgent = D.a(this, RadioService.class.getSimpleName());

        p dataSourceFactory = new p(this, userAgent, bandwidthMeter);

        e.b.b.a.e.e_2 extractorsFactory = new e.b.b.a.e.e_2();

        // Uri.parse does not check the string; a malformed URL only fails later, when the player
        // loads it.
        Uri uri = Uri.parse(url);

        // Initialize the end point of the media
        l mediaSource
                = new e.b.b.a.h.p
                (uri, dataSourceFactory, extractorsFactory,
                        new s(), null, 1048576, null);

        // In order to prepare the player with the media source
        player.k();
        e.b.b.a.h.s previousSource = player.y;
        if (previousSource != null) {
            ((l) previousSource).a(player.m_3);
            player.m_3.j();
        }
        player.y = mediaSource;
        mediaSource.c.a(player.d, player.m_3);
        int audioFocusResult = player.o.b(player.b());
        player.a(player.b(), audioFocusResult);
        x exoPlayer = player.c;
        I playbackInfo = exoPlayer.a(true, true, true, 2);
        exoPlayer.o = true;
        exoPlayer.n++;
        // The source goes out as a Message (what 0, arg1 1, arg2 1, obj mediaSource) to that
        // Handler, so the rest of the work runs when the Handler processes it, not inside this
        // call.
        exoPlayer.e_4.g.a.obtainMessage(0, 1, 1, mediaSource).sendToTarget();
        exoPlayer.a(playbackInfo, false, 4, 1, false);

        // In order to start playing the music stream
        player.a(true);
    }

//-------------------------------------------------------------------------------------------------

    /**
     * In order to stop playing the music stream
     */

    public void stop() {
        // In order to stop the music stream
        player.a(false);
        // In order to remove the audio focus from this player
        audioManager.abandonAudioFocus(this);

        // Releasing a reference-counted lock that is not held throws, hence the isHeld check.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

//-------------------------------------------------------------------------------------------------

    /**
     * In order to temporary stop the music stream
     */
    public void pause() {
        // In order to stop temporary the player
        player.b(false);
        // In order to remove the audio focus from this player
        audioManager.abandonAudioFocus(this);

        // Same lock rule as stop(). Because focus is abandoned here, no further focus changes
        // reach this listener until onStartCommand requests focus again.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

//-------------------------------------------------------------------------------------------------

    /**
     * Initialize widgets and background components
     */

    public void onCreate() {
        super.onCreate();

        appName = getResources().getString(R.string.app_name);
        scrollText = getResources().getString(R.string.scroll);
        started = false;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        notificationHelper = new NotificationHelper(this);
        // The WifiManager comes from the application context so the service context is not held by
        // it.
        WifiManager wifiManager = (WifiManager)
                getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock");

        mediaSession = new MediaSessionCompat
                (this, RadioService.class.getSimpleName());
        transportControls = mediaSession.c.a_5.a();
        // In order to activate the media session
        mediaSession.b.a(true);
        for (MediaSessionCompat.h_2 activeListener : mediaSession.d) {
            activeListener.a();
        }
        mediaSession.b.a(3);

        // The keys are the platform's MediaMetadata key strings: the artist shows "...", the album
        // shows the app name and the title shows the scroll text.
        mediaSession.b.a(new MediaMetadataCompat.a_2()
                .a("android.media.metadata.ARTIST", "...")
                .a("android.media.metadata.ALBUM", appName)
                .a("android.media.metadata.TITLE", scrollText)
                .a());
        // mediaSessionCallback is a field initializer, so it is already set when onCreate runs.
        mediaSession.a(mediaSessionCallback);

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

// -----------------------------------------------------------------------------------------------------------/

        handler = new Handler();
        // In order to calculate the bandwidth
        n bandwidthMeterA = new n(null,
                new SparseArray<Long>(), 2000, e.b.b.a.m.e_2.a, false);
        // In order to select the tracks adaptively
        b_2.c_2 videoTrackSelectionFactory =
                new b_2.c_2(bandwidthMeterA);
        // In order to get the track from data source
        e.b.b.a.j.e_2 trackSelector =
                new e.b.b.a.j.e_2(videoTrackSelectionFactory);

        // In order to control the load and drain
        r loadControl = new r();
        // In order to initialize the player with given data
        Context applicationContext = getApplicationContext();
        // Player creation comes after the session and listeners, and every other method uses
        // player, so no method may run before onCreate finishes.
        player = new T
                (applicationContext, new t(applicationContext),
                        trackSelector,
                        loadControl,
                        null,
                        n.a(applicationContext),
                        new e.b.b.a.a.a_2(e.b.b.a.m.e_2.a),
                        e.b.b.a.m.e_2.a,
                        D.a());
        // In order to listen global status change
        player.k();
        // The registration added here is removed again by the matching loop in onDestroy, which
        // compares its a field to this service.
        player.c.g.addIfAbsent(new o.a_2(this));

        // register receiver on the broadcast to listen for headsets noisy to turn off
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // playbackStatus is first set here; isPlaying() and onUnbind() call equals on it and would
        // throw on null before this line.
        playbackStatus = PlaybackStatus_IDLE;
    }

//-------------------------------------------------------------------------------------------------

    /**
     * When the service is destroyed it stops playing and releases the player, the media session
     * and the registered listeners.
     */

    public void onDestroy() {
        // stop() needs the player and audioManager, so it runs before the player is torn down.
        stop();

        // In order to release the player's resources
        player.k();
        player.n.a(false);
        player.o.a(true);
        player.p.a(false);
        player.c.k();
        TextureView textureView = player.t;
        if (textureView != null) {
            // The listener is cleared only if it is still player.e_4; a listener set by other code
            // stays in place and is only logged.
            if (textureView.getSurfaceTextureListener() != player.e_4) {
                m.d("SimpleExoPlayer", "SurfaceTextureListener already unset or replaced.");
            } else {
                player.t.setSurfaceTextureListener(null);
            }
            player.t = null;
        }
        SurfaceHolder surfaceHolder = player.s;
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(player.e_4);
            player.s = null;
        }
        Surface surface = player.q_2;
        if (surface != null) {
            // The surface is released here only when player.r is true; otherwise the reference is
            // just dropped.
            if (player.r) {
                surface.release();
            }
            player.q_2 = null;
        }
        e.b.b.a.h.s currentSource = player.y;
        if (currentSource != null) {
            ((l) currentSource).a(player.m_3);
            player.y = null;
        }
        if (player.B) {
            v priorityTaskManager = player.A;
            Q.a(priorityTaskManager);
            priorityTaskManager.b(0);
            player.B = false;
        }
        ((n) player.l_2).i.a(player.m_3);
        Collections.emptyList();

        // In order to stop listening the player's status change
        player.k();
        x exoPlayer = player.c;
        // Entries are removed from g while it is iterated, which works only with an iterator that
        // tolerates removal, such as a copy-on-write list's snapshot iterator.
        for (o.a_2 listenerHolder : exoPlayer.g) {
            if (listenerHolder.a.equals(this)) {
                listenerHolder.b = true;
                exoPlayer.g.remove(listenerHolder);
            }
        }

        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
        }

        // stopForeground(true) also removes the notification.
        notificationHelper.service.stopForeground(true);

        mediaSession.b.a();

        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this must stay paired with registerReceiver in onCreate.
        unregisterReceiver(noisyReceiver);

        // super.onDestroy() runs last, after every resource this service holds has been let go.
        super.onDestroy();
    }

//-------------------------------------------------------------------------------------------------

    /**
     * In order to make it callable outside of the initialization
     */

    public static boolean isStarted(RadioService radioService) {
        return radioService.started;
    }

//-------------------------------------------------------------------------------------------------

    /**
     * In order to change the status of the service
     */

    public static boolean setStarted(RadioService radioService, boolean b) {
        // Returns the value just set.
        radioService.started = b;
        return radioService.started;
    }

//-------------------------------------------------------------------------------------------------

    /**
     * In order to give access to notification helper
     */

    public static NotificationHelper getNotificationHelper(RadioService radioService) {
        return radioService.notificationHelper;
    }

//-------------------------------------------------------------------------------------------------

    // The following player callbacks keep the listener's default behaviour

    @Override
    public void a() {
        L.a(this);
    }

    @Override
    public void a(int i) {
        L.a(this, i);
    }

    @Override
    public void a(J parameters) {
        L.a(this, parameters);
    }

    @Override
    public void a(V timeline, int i) {
        L.a(this, timeline, i);
    }

    @Override
    @Deprecated
    public void a(V timeline, Object o, int i) {
        L.a(this, timeline, o, i);
    }

//-------------------------------------------------------------------------------------------------

    @Override
    public void a(F trackGroups, e.b.b.a.j.l l) {

    }

//-------------------------------------------------------------------------------------------------

    /**
     * When the player reports an error, the error status is posted
     */
    @Override
    public void a(u error) {
        // Only the error is posted; the playbackStatus field keeps its last value, so isPlaying()
        // and getPlaybackStatus() do not show the error.
        i.a.a.d_2.a().a(PlaybackStatus_ERROR);
    }

//-------------------------------------------------------------------------------------------------

    @Override
    public void a(boolean b) {

    }

//-------------------------------------------------------------------------------------------------

    @Override
    public void b(boolean b) {
        L.a(this, b);
    }

//-------------------------------------------------------------------------------------------------

    @Override
    public void b(int i) {
        L.b(this, i);
    }

//-------------------------------------------------------------------------------------------------

    /**
     * Callback for the media session's transport controls
     */

    public MediaSessionCompat.a_2 mediaSessionCallback
            = new MediaSessionCallback(this);

//-------------------------------------------------------------------------------------------------

    /**
     * In order to connect the service to the application
     */
    public IBinder onBind(Intent intent) {
        return binder;
    }
    public void onRebind(Intent intent) {
        // When the service is called second time it will call rebind
    }

//-------------------------------------------------------------------------------------------------

    /**
     *  When the player status changed, this function will be called. This will update the status for
     *  the label of the notification of the player and post the new status.
     */

    @Override
    public void a(boolean playWhenReady,  int playbackState) {

        // 2 maps to LOADING, 3 to PLAYING or PAUSED depending on playWhenReady, 4 to STOPPED, and
        // 1 or anything else to IDLE.
        switch (playbackState) {
            case 2:
                playbackStatus = PlaybackStatus_LOADING;
                break;
            case 4:
                playbackStatus = PlaybackStatus_STOPPED;
                break;
            case 3:
                playbackStatus = playWhenReady ? PlaybackStatus_PLAYING : PlaybackStatus_PAUSED;
                break;

            case 1:
                playbackStatus = PlaybackStatus_IDLE;
            default:
                playbackStatus = PlaybackStatus_IDLE;
                break;
        }

        // IDLE does not update the notification, but it is still posted below.
        if (!playbackStatus.equals(PlaybackStatus_IDLE))
            notificationHelper.startNotify(playbackStatus);

        i.a.a.d_2.a().a(playbackStatus);
    }

//-------------------------------------------------------------------------------------------------

    /**
     * In order to give access to the media session
     */

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

//-------------------------------------------------------------------------------------------------

    /**
     * When you repeatedly come back to the song this function will be called, the status of player
     * will be checked. In case of references if the status is playing, it will stop to play. If it
     * is paused or ended or idle then it will start to play.
     */

    public void togglePlay(String streamUrl) {
        try {
            // Same URL toggles; a different URL, or none stored yet, stops current playback first
            // and then plays the new one.
            if (this.streamUrl != null && this.streamUrl.equals(streamUrl)) {
                if (isPlaying()) {
                    stop();
                } else {
                    play(this.streamUrl);
                }
            } else {
                if (isPlaying()) {
                    stop();
                }
                play(streamUrl);
            }
        } catch (Exception e) {
            // Failures are only printed, so callers get no signal that play or stop failed.
            e.printStackTrace();
        }
    }

//-------------------------------------------------------------------------------------------------

    public String getPlaybackStatus() {
        return playbackStatus;
    }

//-------------------------------------------------------------------------------------------------

    public boolean isPlaying() {
        // Only PLAYING counts; LOADING and PAUSED do not, so togglePlay during loading calls
        // play() again.
        return playbackStatus.equals(PlaybackStatus_PLAYING);
    }

//-------------------------------------------------------------------------------------------------

    /**
     * In order to start playing with the last given link, if there is one.
     */

    public void resume() {

        // Nothing happens until play() has stored a URL at least once.
        if (streamUrl != null) {
            play(this.streamUrl);
        }
    }

//-------------------------------------------------------------------------------------------------

    /**
     * This method will be called, when the audio focus changes. On gain the volume is set to 0.8
     * and the music stream is resumed. On loss the player is stopped, on a transient loss a playing
     * stream is stopped, and when ducking is allowed the volume of a playing stream is set to 0.1.
     */

    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                player.a(0.8f);
                // resume() rebuilds the source through play(), even if a stream is already
                // running.
                resume();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying()) stop();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying()) {
                    player.a(.1f);
                }
        }
    }

//-------------------------------------------------------------------------------------------------

    /**
     * In order to start the service once, if it IDLE then the service should be stop, and destroyed
     */

    public boolean onUnbind(Intent intent) {
        // If anything other than IDLE is set, the service keeps running after the last client
        // unbinds.
        if (playbackStatus.equals(PlaybackStatus_IDLE)) {
            stopSelf();
        }

        // The default onUnbind returns false, so the system calls onBind, not onRebind, when a
        // client binds again.
        return super.onUnbind(intent);
    }

//-------------------------------------------------------------------------------------------------

    /**
     * This comes from intended receiver, in order to change the state of the player
     */

    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every return is START_NOT_STICKY, so the system does not restart the service with a null
        // intent after killing it.
        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            // Nothing to do without an action
            return START_NOT_STICKY;
        }

        // Focus is requested before any action, PAUSE and STOP included; if it is refused, pause()
        // runs and the action is skipped.
        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // could not get audio focus.
            pause();
            return START_NOT_STICKY;
        }

        // The action strings are matched ignoring case; an unknown action does nothing but still
        // keeps the focus just granted.
        if (action.equalsIgnoreCase("com.example.radio.player.ACTION_PLAY")) {
            transportControls.b();
        } else if (action.equalsIgnoreCase(
                "com.example.radio.player.ACTION_PAUSE")) {
            transportControls.a();
        } else if (action.equalsIgnoreCase(
                "com.example.radio.player.ACTION_STOP")) {
            transportControls.c();
        }

        return START_NOT_STICKY;
    }

//-------------------------------------------------------------------------------------------------

    public class LocalBinder extends Binder {

    }

}
