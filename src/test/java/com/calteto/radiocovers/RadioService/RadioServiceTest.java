package com.calteto.radiocovers.RadioService;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.R;
import com.calteto.radiocovers.application.App;
import com.google.android.exoplayer2.Player;
import app.player.RadioServiceClient;
import app.ui.listeners.CallStateListener;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import stubs.host.Host;
import stubs.server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest {
    /**
     * Stream address for tests that report player states by hand instead of waiting on a load.
     */
    static final String URL = "http://radio-stream.example/stream";
    RadioService r;
    ShadowAudioManager audio;

    @Before
    public void setUp() {
        // These statics outlive a test, so they are cleared before a fresh service is built.
        RadioServiceClient.instance = null;
        RadioServiceClient.service = null;
        HomeNew.enabled = false;
        r = Robolectric.buildService(RadioService.class).create().get();
        audio = shadowOf(r.audioManager);
    }

    /**
     * Polls up to 6000 times. Each round advances the main looper 1 ms and sleeps 2 ms of real
     * time so the player's background work can progress, roughly 12 s at most. It then asserts the
     * condition, failing if it was never met.
     */
    static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            Thread.sleep(2);
        }
        assertTrue(done.getAsBoolean());
    }

    /** HomeNew started with RadioService bound, as the splash leaves it. */
    static HomeNew boundHome() {
        // Idling after bindService delivers the connection callback that fills
        // RadioServiceClient.service.
        HomeNew h = Robolectric.buildActivity(HomeNew.class).setup().get();
        h.serviceHelper.bindService();
        shadowOf(Looper.getMainLooper()).idle();
        return h;
    }

    /**
     * Idles first so pending status events reach the button, then returns the drawable's resource
     * id.
     */
    int icon(HomeNew h) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(h.playPauseButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playButtonPlaysTheStreamAndHomeFollowsTheStatus() throws Exception {
        StandInServer server = Host.boot();
        try {
            HomeNew h = boundHome();
            RadioService s = RadioServiceClient.service;
            h.playPauseButton.performClick();
            // A play click also vibrates for 70 ms.
            assertEquals(70, shadowOf((Vibrator) h.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
            until(s::isPlaying);
            assertTrue(server.requests.contains("GET /stream 200"));
            // HomeNew.enabled and App.isActive follow playback: true while playing, false once
            // paused.
            assertTrue(HomeNew.enabled);
            assertEquals(R.drawable.pause, icon(h));
            assertTrue(App.isActive(h));
            h.playPauseButton.performClick();
            until(() -> RadioService.PlaybackStatus_PAUSED.equals(s.getPlaybackStatus()));
            assertFalse(HomeNew.enabled);
            assertEquals(R.drawable.play, icon(h));
            assertFalse(App.isActive(h));
        } finally {
            server.stop();
        }
    }

    @Test
    public void notificationActionsSessionAndHeadphonesControlThePlayer() throws Exception {
        r.play(URL);
        // Reporting ready with playWhenReady true puts up the foreground notification. Its first
        // action pauses, and its second is a stop intent aimed at the service itself.
        r.onPlayerStateChanged(true, Player.STATE_READY);
        Notification n = shadowOf(r).getLastForegroundNotification();
        assertEquals("com.example.radio.player.ACTION_PAUSE", shadowOf(n.actions[0].actionIntent).getSavedIntent().getAction());
        Intent stop = shadowOf(n.actions[1].actionIntent).getSavedIntent();
        assertEquals(RadioService.class.getName(), stop.getComponent().getClassName());
        assertTrue(r.getMediaSession().isActive());
        // The stop intent is handled without a sticky restart, and the service is its own audio
        // focus listener.
        assertEquals(Service.START_NOT_STICKY, r.onStartCommand(stop, 0, 1));
        assertSame(r, audio.getLastAudioFocusRequest().listener);
        // Robolectric's session does not pass transport controls on, so its callback is driven here
        r.mediaSessionCallback.onStop();
        // After onStop clears playWhenReady, a paused ready state turns the first notification
        // action into play.
        assertFalse(r.player.getPlayWhenReady());
        r.onPlayerStateChanged(false, Player.STATE_READY);
        n = shadowOf(r).getLastForegroundNotification();
        assertEquals("com.example.radio.player.ACTION_PLAY", shadowOf(n.actions[0].actionIntent).getSavedIntent().getAction());
        r.mediaSessionCallback.onPlay();
        assertTrue(r.player.getPlayWhenReady());
        // onPause on a player reported as paused leaves it idle and ends foreground mode.
        r.mediaSessionCallback.onPause();
        assertEquals(Player.STATE_IDLE, r.player.getPlaybackState());
        assertTrue(shadowOf(r).isForegroundStopped());
        r.play(URL);
        // Becoming noisy, as when headphones are unplugged, pauses playback once the broadcast is
        // delivered on the main looper.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(r.player.getPlayWhenReady());
    }

    @Test
    public void callsPauseTheRadioAndIdleResumesIt() throws Exception {
        StandInServer server = Host.boot();
        try {
            HomeNew h = boundHome();
            RadioService s = RadioServiceClient.service;
            h.playPauseButton.performClick();
            until(s::isPlaying);
            ShadowTelephonyManager phone = shadowOf((TelephonyManager) h.getSystemService(Context.TELEPHONY_SERVICE));
            // Ringing and off-hook both pause, and returning to idle resumes; until is needed
            // because the stream has to buffer again.
            phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
            assertFalse(s.isPlaying());
            phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            assertFalse(s.isPlaying());
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
            until(s::isPlaying);
        } finally {
            server.stop();
        }
    }

    @Test
    public void eachCallListenerPausesOnACallAndResumesOnIdle() throws Exception {
        // Drives the service's own call listener directly. It is then compared with HomeNew's
        // CallStateListener, which reaches the service through the static
        // RadioServiceClient.service.
        PhoneStateListener radio = r.phoneStateListener;
        r.play(URL);
        // Ringing before any ready state leaves the service not started.
        radio.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, null);
        assertFalse(RadioService.isStarted(r));
        r.onPlayerStateChanged(true, Player.STATE_READY);
        radio.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertEquals(Player.STATE_IDLE, r.player.getPlaybackState());
        // Idle after an off-hook pause restarts loading, so the player is buffering but the
        // service is not yet counted as started.
        radio.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, null);
        assertFalse(RadioService.isStarted(r));
        assertEquals(Player.STATE_BUFFERING, r.player.getPlaybackState());
        StandInServer server = Host.boot();
        try {
            HomeNew h = Robolectric.buildActivity(HomeNew.class).setup().get();
            RadioServiceClient.service = r;
            PhoneStateListener home = new CallStateListener(h);
            r.onPlayerStateChanged(true, Player.STATE_READY);
            home.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, null);
            home.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, null);
            // HomeNew's listener pauses through the shared service on ringing or off-hook and
            // resumes on idle.
            assertFalse(r.player.getPlayWhenReady());
            home.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, null);
            assertTrue(r.player.getPlayWhenReady());
        } finally {
            server.stop();
        }
    }

    @Test
    public void togglePlaySwitchesUrlsAndTogglesTheSameOne() {
        // playWhenReady is set at once, but isPlaying stays false until a ready state is reported.
        r.togglePlay(URL);
        assertTrue(r.player.getPlayWhenReady());
        assertFalse(r.isPlaying());
        r.onPlayerStateChanged(true, Player.STATE_READY);
        assertTrue(r.isPlaying());
        assertNull(audio.getLastAbandonedAudioFocusListener());
        // A different URL abandons focus for the old stream and switches the media item, while
        // playback keeps going.
        r.togglePlay(URL + "2");
        assertSame(r, audio.getLastAbandonedAudioFocusListener());
        assertEquals(URL + "2", r.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(r.player.getPlayWhenReady());
        r.onPlayerStateChanged(true, Player.STATE_READY);
        // The same URL toggles between pause and play.
        r.togglePlay(URL + "2");
        assertFalse(r.player.getPlayWhenReady());
        r.togglePlay(URL + "2");
        assertTrue(r.player.getPlayWhenReady());
    }

    /**
     * Collects status strings posted on the EventBus; filled only while this test instance is
     * registered.
     */
    List<String> posted = new ArrayList<>();

    @Subscribe
    public void onStatus(String status) {
        posted.add(status);
    }

    @Test
    public void playerStatesMapToPostedStatuses() {
        EventBus.getDefault().register(this);
        try {
            // Idle posts its status without a foreground notification, while buffering posts
            // LOADING and starts foreground mode.
            r.onPlayerStateChanged(true, Player.STATE_IDLE);
            assertNull(shadowOf(r).getLastForegroundNotification());
            r.onPlayerStateChanged(true, Player.STATE_BUFFERING);
            assertNotNull(shadowOf(r).getLastForegroundNotification());
            r.onPlayerStateChanged(true, Player.STATE_READY);
            r.onPlayerStateChanged(false, Player.STATE_READY);
            r.onPlayerStateChanged(true, Player.STATE_ENDED);
            // An error posts ERROR, but getPlaybackStatus keeps the last stored status, STOPPED.
            r.onPlayerError(null);
            assertEquals(Arrays.asList("PlaybackStatus_IDLE", "PlaybackStatus_LOADING", "PlaybackStatus_PLAYING",
                    "PlaybackStatus_PAUSED", "PlaybackStatus_STOPPED", "PlaybackStatus_ERROR"), posted);
            assertEquals("PlaybackStatus_STOPPED", r.getPlaybackStatus());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void audioFocusGainLossTransientLossAndDucking() {
        // Gaining focus while nothing plays sets the volume to 0.8 and does not start playback.
        r.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(0.8f, r.player.getVolume(), 0);
        assertFalse(r.player.getPlayWhenReady());
        r.play(URL);
        r.onPlayerStateChanged(true, Player.STATE_READY);
        // Ducking drops the volume to 0.1, and a transient loss pauses.
        r.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, r.player.getVolume(), 0);
        r.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(r.player.getPlayWhenReady());
        r.onPlayerStateChanged(false, Player.STATE_READY);
        // Gaining focus after a transient loss resumes playback.
        r.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(r.player.getPlayWhenReady());
        // The last reported state is still paused, so ducking and a transient loss change nothing
        // here.
        r.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        r.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(0.8f, r.player.getVolume(), 0);
        assertTrue(r.player.getPlayWhenReady());
        // A full loss stops the player to idle and abandons focus.
        r.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(Player.STATE_IDLE, r.player.getPlaybackState());
        assertSame(r, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void startCommandNeedsActionAndFocusAndUnbindStopsOnlyWhenIdle() {
        // An intent without an action returns START_NOT_STICKY and never asks for focus.
        assertEquals(Service.START_NOT_STICKY, r.onStartCommand(new Intent(), 0, 1));
        assertNull(audio.getLastAudioFocusRequest());
        r.play(URL);
        // When the focus request fails, ACTION_PLAY stops the player to idle.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        r.onStartCommand(new Intent("com.example.radio.player.ACTION_PLAY"), 0, 2);
        assertNotNull(audio.getLastAudioFocusRequest());
        assertEquals(Player.STATE_IDLE, r.player.getPlaybackState());
        r.onPlayerStateChanged(true, Player.STATE_READY);
        // Unbinding while playing keeps the service alive; once idle, unbinding stops it.
        r.onUnbind(new Intent());
        assertFalse(shadowOf(r).isStoppedBySelf());
        r.onPlayerStateChanged(false, Player.STATE_IDLE);
        r.onUnbind(new Intent());
        assertTrue(shadowOf(r).isStoppedBySelf());
    }
}
