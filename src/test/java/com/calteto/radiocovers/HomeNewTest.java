package com.calteto.radiocovers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import app.player.RadioServiceClient;
import app.ui.listeners.BannerAdListener;
import app.ui.listeners.CallStateListener;
import app.ui.listeners.InterstitialAdListener;
import com.calteto.radiocovers.RadioService.RadioService;
import e.b.b.b.a.f_2;
import java.security.Permission;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubs.host.Host;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeNewTest {
    /**
     * Store web link that every share text ends with, and that rating opens when no market handler
     * exists.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.calteto.radiocovers";
    StandInServer server;
    ActivityController<HomeNew> controller;
    HomeNew home;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = Host.boot();
        // The client is static, so it is cleared to keep an earlier test's instance from being
        // reused.
        RadioServiceClient.instance = null;
        controller = Robolectric.buildActivity(HomeNew.class).setup();
        home = controller.get();
    }

    @After
    public void stop() {
        // Runs the full teardown so observers and listeners this activity registered are released
        // before the next test.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Returns the next started activity intent, or null when the click started none.
     */
    Intent click(View v) {
        v.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Clicking a menu item closes the popup, so each call opens it again and looks the item up in
     * the newest popup's content view.
     */
    View menu(int id) {
        home.optionButton.performClick();
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void pagerHasFiveTabsPageFourAsksForAdAndBackOpensExitDialog() {
        assertEquals(5, home.tabLayout.getTabCount());
        assertEquals("Radio", home.tabLayout.getTabAt(0).getText());
        assertEquals("Ads", home.tabLayout.getTabAt(4).getText());
        Object request = home.adRequest;
        // Moving to page 3 keeps the same ad request, while reaching page 4 builds a new one.
        home.tabPager.setCurrentItem(3);
        assertSame(request, home.adRequest);
        home.tabPager.setCurrentItem(4);
        assertNotSame(request, home.adRequest);
        // Back does not finish the activity; it shows the exit dialog.
        home.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.exit_ok));
    }

    @Test
    public void destroyLetsGoOfVolumeObserversAndCallListener() {
        // Counts the existing observers so the change made by a second HomeNew is measured on its
        // own. Each instance adds two observers and removes both on destroy.
        int observers = shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size();
        ActivityController<HomeNew> second = Robolectric.buildActivity(HomeNew.class).setup();
        assertEquals(observers + 2, shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
        second.pause().stop().destroy();
        assertEquals(observers, shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
        // The listener object stays a CallStateListener, but event flags of 0 after destroy mean
        // it no longer listens.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) second.get().getSystemService("phone"));
        assertTrue(phone.getListener() instanceof CallStateListener);
        assertEquals(0, phone.getEventFlags());
    }

    @Test
    public void volumeBarSetsMusicVolume() {
        // Stream 3 is AudioManager.STREAM_MUSIC. The bar's maximum mirrors that stream's maximum,
        // and setting progress writes the stream volume directly.
        AudioManager audio = (AudioManager) home.getSystemService("audio");
        assertEquals(audio.getStreamMaxVolume(3), home.volumeBar.getMax());
        home.volumeBar.setProgress(4);
        assertEquals(4, audio.getStreamVolume(3));
    }

    @Test
    public void optionsPopupExitPrivacyRateAndShare() {
        View exit = menu(R.id.exit);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Exit closes the popup before showing the exit dialog.
        exit.performClick();
        assertFalse(popup.isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.exit_hide));
        assertEquals("https://example.com/privacy", click(menu(R.id.privacy_policy)).getDataString());
        Intent share = click(menu(R.id.share));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        // Rating first tries a market URI. With activity checking off Robolectric records any
        // intent, so this one goes through.
        assertEquals("market://details?id=com.calteto.radiocovers", click(menu(R.id.rate)).getDataString());
        // no store app: the web page opens instead
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        View rate = menu(R.id.rate);
        popup = shadowOf(app).getLatestPopupWindow();
        assertEquals(STORE, click(rate).getDataString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void exitDialogHideCancelAndOk() {
        home.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        // Hide dismisses the dialog and moves the task to the back without finishing.
        d.findViewById(R.id.exit_hide).performClick();
        assertFalse(d.isShowing());
        assertTrue(shadowOf(home).isTaskMovedToBack());
        home.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        // Cancel only dismisses; the activity keeps running.
        d.findViewById(R.id.exit_cancel).performClick();
        assertFalse(d.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.exit_ok);
        // Ok ends in System.exit. The security manager turns exit into an exception so the test
        // JVM survives, and its empty checkPermission lets it be installed and removed.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {}
            public void checkExit(int status) { throw new SecurityException("exit"); }
        });
        try {
            assertThrows(SecurityException.class, ok::performClick);
        } finally {
            // Removed in finally so later tests can exit normally.
            System.setSecurityManager(null);
        }
        // The activity was finishing before exit was reached.
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareButtonsTargetTheirAppsOrToastWhenMissing() {
        // Parallel arrays: each view and the package its share intent targets. The generic share
        // button sets no package.
        View[] views = {home.whatsappButton, home.twitterLogo, home.facebookLogo, home.shareButton};
        String[] apps = {"com.whatsapp", "com.twitter.android", "com.facebook.katana", null};
        for (int i = 0; i < 4; i++) {
            Intent sent = click(views[i]);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i], sent.getPackage());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        }
        assertEquals("https://example.com/apps", click(home.moreButton).getDataString());
        // With activity checking on, the targeted shares find no app, so nothing starts and a
        // toast names the missing app. The generic share button is left out of this loop.
        shadowOf(app).checkActivities(true);
        String[] names = {"Whatsapp", "Twitter", "Facebook"};
        for (int i = 0; i < 3; i++) {
            assertNull(click(views[i]));
            assertEquals(names[i] + " have not been installed.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void bannersInBothLayoutsAndAdListenersResetPagerAndRequestNext() {
        // Both ad containers end with the banner view added last.
        for (int id : new int[] {R.id.ads_layout, R.id.ads_layout1}) {
            ViewGroup layout = home.findViewById(id);
            assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof f_2);
        }
        Object request = home.adRequest;
        assertNotNull(request);
        home.tabPager.setCurrentItem(2);
        // Each listener's callback returns the pager to page 0 and replaces the ad request.
        new BannerAdListener(home).a();
        assertEquals(0, home.tabPager.getCurrentItem());
        // The old request is read before the assignment, so the next comparison is against the
        // second request.
        assertNotSame(request, request = home.adRequest);
        home.tabPager.setCurrentItem(2);
        new InterstitialAdListener(home).a();
        assertEquals(0, home.tabPager.getCurrentItem());
        assertNotSame(request, home.adRequest);
    }

    @Test
    public void playingStatusShowsPauseAndRunsChronometer() {
        // The status travels as a string on the default EventBus, and idling the main looper lets
        // the subscriber run.
        EventBus.getDefault().post(RadioService.PlaybackStatus_PLAYING);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.pause, shadowOf(home.playPauseButton.getDrawable()).getCreatedFromResId());
        // mStarted is the chronometer's private running flag, read by reflection from the static
        // homeChronometer.
        assertTrue((Boolean) ReflectionHelpers.getField(HomeNew.homeChronometer, "mStarted"));
        EventBus.getDefault().post(RadioService.PlaybackStatus_PAUSED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.play, shadowOf(home.playPauseButton.getDrawable()).getCreatedFromResId());
        assertFalse((Boolean) ReflectionHelpers.getField(HomeNew.homeChronometer, "mStarted"));
    }
}
