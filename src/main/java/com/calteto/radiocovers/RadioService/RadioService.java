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

import com.calteto.radiocovers.R;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import app.player.BecomingNoisyReceiver;
import app.player.PhoneCallListener;
import app.player.MediaSessionCallback;
import app.player.NotificationHelper;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * A wrapped radio. It will run it's own internal service to keep the
 * connection even the app is in the background. This will create a notification
 * which will give the opportunity to stop the playing.
 */

public class RadioService extends Service implements Player.EventListener, AudioManager.OnAudioFocusChangeListener {

    public final IBinder binder = new LocalBinder();
    public static final String PlaybackStatus_PLAYING = "PlaybackStatus_PLAYING";
    public static final String PlaybackStatus_PAUSED = "PlaybackStatus_PAUSED";
    private static final String PlaybackStatus_STOPPED = "PlaybackStatus_STOPPED";
    private static final String PlaybackStatus_LOADING = "PlaybackStatus_LOADING";
    private static final String PlaybackStatus_ERROR = "PlaybackStatus_ERROR";
    private static final String PlaybackStatus_IDLE = "PlaybackStatus_IDLE";
    public boolean started = false;
    public Handler handler;
    public SimpleExoPlayer player;
    public String streamUrl;
    public String playbackStatus;
    public WifiManager.WifiLock wifiLock;
    public AudioManager audioManager;
    public NotificationHelper notificationHelper;
    public String appName;
    public String scrollText;
    public MediaSessionCompat mediaSession;
    public MediaControllerCompat.TransportControls transportControls;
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
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        String userAgent = Util.getUserAgent(this, RadioService.class.getSimpleName());

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, bandwidthMeter);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // Uri.parse does not check the string; a malformed URL only fails later, when the player
        // loads it.
        Uri uri = Uri.parse(url);

        // Initialize the end point of the media
        BaseMediaSource mediaSource
                = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(MediaItem.fromUri(uri));

        // In order to prepare the player with the media source
        player.prepare(mediaSource);

        // In order to start playing the music stream
        player.setPlayWhenReady(true);
    }

//-------------------------------------------------------------------------------------------------

    /**
     * In order to stop playing the music stream
     */

    public void stop() {
        // In order to stop the music stream
        player.setPlayWhenReady(false);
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
        player.stop(false);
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
        transportControls = mediaSession.getController().getTransportControls();
        // In order to activate the media session
        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // The keys are the platform's MediaMetadata key strings: the artist shows "...", the album
        // shows the app name and the title shows the scroll text.
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "...")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, appName)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, scrollText)
                .build());
        // mediaSessionCallback is a field initializer, so it is already set when onCreate runs.
        mediaSession.setCallback(mediaSessionCallback);

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

// -----------------------------------------------------------------------------------------------------------/

        handler = new Handler();
        // In order to select the tracks adaptively
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        // In order to get the track from data source
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // In order to control the load and drain
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // In order to initialize the player with given data
        Context applicationContext = getApplicationContext();
        // Player creation comes after the session and listeners, and every other method uses
        // player, so no method may run before onCreate finishes.
        player = new SimpleExoPlayer.Builder
                (applicationContext, new DefaultRenderersFactory(applicationContext))
                        .setTrackSelector(trackSelector)
                        .setLoadControl(loadControl)
                        // In order to calculate the bandwidth
                        .setBandwidthMeter(DefaultBandwidthMeter.getSingletonInstance(applicationContext))
                        .build();
        // In order to listen global status change
        player.addListener(this);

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
        player.release();

        // In order to stop listening the player's status change
        player.removeListener(this);

        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
        }

        // stopForeground(true) also removes the notification.
        notificationHelper.service.stopForeground(true);

        mediaSession.release();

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
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onRepeatModeChanged(int i) {
        Player.EventListener.super.onRepeatModeChanged(i);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.EventListener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {
        Player.EventListener.super.onTimelineChanged(timeline, i);
    }

    @Override
    @Deprecated
    public void onTimelineChanged(Timeline timeline, Object o, int i) {
        Player.EventListener.super.onTimelineChanged(timeline, o, i);
    }

//-------------------------------------------------------------------------------------------------

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray l) {

    }

//-------------------------------------------------------------------------------------------------

    /**
     * When the player reports an error, the error status is posted
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Only the error is posted; the playbackStatus field keeps its last value, so isPlaying()
        // and getPlaybackStatus() do not show the error.
        EventBus.getDefault().post(PlaybackStatus_ERROR);
    }

//-------------------------------------------------------------------------------------------------

    @Override
    public void onLoadingChanged(boolean b) {

    }

//-------------------------------------------------------------------------------------------------

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {
        Player.EventListener.super.onShuffleModeEnabledChanged(b);
    }

//-------------------------------------------------------------------------------------------------

    @Override
    public void onPositionDiscontinuity(int i) {
        Player.EventListener.super.onPositionDiscontinuity(i);
    }

//-------------------------------------------------------------------------------------------------

    /**
     * Callback for the media session's transport controls
     */

    public MediaSessionCompat.Callback mediaSessionCallback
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
    public void onPlayerStateChanged(boolean playWhenReady,  int playbackState) {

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
            notificationHelper.showNotification(playbackStatus);

        EventBus.getDefault().post(playbackStatus);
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
                player.setVolume(0.8f);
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
                    player.setVolume(.1f);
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
            transportControls.play();
        } else if (action.equalsIgnoreCase(
                "com.example.radio.player.ACTION_PAUSE")) {
            transportControls.pause();
        } else if (action.equalsIgnoreCase(
                "com.example.radio.player.ACTION_STOP")) {
            transportControls.stop();
        }

        return START_NOT_STICKY;
    }

//-------------------------------------------------------------------------------------------------

    public class LocalBinder extends Binder {
        public RadioService service = RadioService.this;
    }

}
