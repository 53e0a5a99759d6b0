/*
 * Launches HomeNew against the server returned by Host.boot to check VersionChecker. A store page
 * listing a version different from the installed one produces the update dialog, whose positive
 * button opens the store app's link. An equal version, a page without a version, or an unreachable
 * server shows nothing.
 */
package app.ui.listeners.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.data.ApiClient;
import app.player.RadioServiceClient;
import com.calteto.radiocovers.HomeNew;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubs.host.Host;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {
    StandInServer server;
    ActivityController<HomeNew> controller;

    @Before
    public void start() throws Exception {
        server = Host.boot();
        RadioServiceClient.instance = null;
    }

    @After
    public void stop() {
        // The activity goes through pause, stop and destroy, so it is torn down before its server
        // goes away.
        controller.pause().stop().destroy();
        server.stop();
    }

    HomeNew home() throws Exception {
        controller = Robolectric.buildActivity(HomeNew.class).setup();
        // Setting up HomeNew starts the version check, and the run gives it time to finish before
        // the asserts.
        Host.run(3000);
        return controller.get();
    }

    @Test
    public void newerStoreVersionOffersUpdateSameVersionNothing() throws Exception {
        HomeNew home = home();
        assertTrue(server.requests.contains("GET /store/apps/details?id=com.calteto.radiocovers 200"));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The server's page lists 2.0, which differs from the installed version, so the dialog
        // names it.
        assertEquals("Version 2.0 is available.", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        // The Update button goes through RateAppListener, which starts a view of a market: URI
        // rather than the https page.
        assertEquals("market://details?id=com.calteto.radiocovers", shadowOf(home).getNextStartedActivity().getDataString());
        ShadowDialog.reset();
        int asked = server.requests.size();
        // The current version "2.0" equals the store's, so the page is fetched (one more request),
        // but equals() skips the dialog.
        new VersionChecker("2.0", home).execute();
        Host.run(2000);
        assertEquals(asked + 1, server.requests.size());
        assertNull(ShadowDialog.getLatestDialog());
        // a store page without the version: nothing either
        ApiClient.httpClient = ApiClient.httpClient.newBuilder().addInterceptor(c -> c.proceed(c.request().newBuilder()
                .url(c.request().url().newBuilder().setQueryParameter("id", "none").build()).build())).build();
        // The interceptor rewrites the id to "none" and the server answers 404. The pattern then
        // finds no version, and doInBackground returns null.
        new VersionChecker("1.0", home).execute();
        Host.run(2000);
        assertTrue(server.requests.contains("GET /store/apps/details?id=none 404"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineNoDialog() throws Exception {
        // With the server stopped, the fetch throws, and the catch in doInBackground returns null.
        server.stop();
        server.route(); // the app's HTTP still goes to the stopped server's port
        ShadowDialog.reset();
        home();
        // The stopped server records no request at all.
        assertTrue(server.requests.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
