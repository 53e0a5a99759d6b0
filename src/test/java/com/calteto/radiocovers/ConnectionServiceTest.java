package com.calteto.radiocovers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import app.ui.listeners.ConnectionState;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.host.Host;
import stubs.server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionServiceTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the active network to a connected Wi-Fi network or to none, broadcasts
     * CONNECTIVITY_ACTION and idles the main looper so receivers run. It returns every message
     * logged under the tag so far, so the expected lists are cumulative.
     */
    List<String> change(boolean connected) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
                : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NETWORK123")) logged.add(item.msg);
        return logged;
    }

    @Test
    public void homeStartsTheForegroundServiceWhichLogsConnectivityChanges() throws Exception {
        // The statics survive between tests, so they are set to a known lost state with no
        // recorded disconnect time.
        ConnectionState.lastDisconnectTime = -1;
        ConnectionState.connectionLost = true;
        StandInServer server = Host.boot();
        try {
            HomeNew h = Robolectric.buildActivity(HomeNew.class).setup().get();
            Intent start = shadowOf(h).getNextStartedService();
            assertEquals(Connection_service.class.getName(), start.getComponent().getClassName());
            // Two start commands are sent, yet the lists below grow by at most one entry per
            // change.
            ServiceController<Connection_service> controller = Robolectric.buildService(Connection_service.class, start).create().startCommand(0, 1).startCommand(0, 2);
            Connection_service service = controller.get();
            assertNotNull(shadowOf(service).getLastForegroundNotification());
            assertEquals(List.of("Connection lost"), change(false));
            // A repeated loss while already lost adds nothing.
            assertEquals(List.of("Connection lost"), change(false));
            assertEquals(List.of("Connection lost", "Connected"), change(true));
            // A loss right after reconnecting is not logged.
            assertEquals(List.of("Connection lost", "Connected"), change(false));
            // Moving the stored disconnect time back by 1001 ms lets the next loss count.
            ConnectionState.lastDisconnectTime -= 1001;
            assertEquals(List.of("Connection lost", "Connected", "Connection lost"), change(false));
            controller.destroy();
            // After the service is destroyed a reconnect adds no entry.
            assertEquals(List.of("Connection lost", "Connected", "Connection lost"), change(true));
        } finally {
            server.stop();
        }
    }
}
