package com.calteto.radiocovers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.player.RadioServiceClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.host.Host;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void splashPlaysJingleThenStartsStreamAndOpensHome() throws Exception {
        server = Host.boot();
        // The static client is cleared so the splash performs its own bind.
        RadioServiceClient.instance = null;
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.splash));
        assertTrue(a.mMediaPlayer.isPlaying());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        // Nothing has started before the wait.
        assertNull(shadowOf(a).getNextStartedActivity());
        Host.run(4000);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeNew.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(server.requests.contains("GET /stream 200"));
    }
}
