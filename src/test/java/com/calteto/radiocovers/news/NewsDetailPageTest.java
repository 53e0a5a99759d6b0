package com.calteto.radiocovers.news;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.news.NewsFragment;
import app.news.NewsWebFragment;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import stubs.host.Host;
import stubs.server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailPageTest {
    StandInServer server;

    @Before
    public void boot() throws Exception {
        server = Host.boot();
    }

    @After
    public void stop() {
        server.stop();
    }

    static <T extends AppCompatActivity> T start(Class<T> type, String link, String paper) {
        // The activities read the page address from "link" and the title from "paper".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("link", link).putExtra("paper", paper);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Back with no page behind is not used; after following a link it goes back in the page. */
    static void followAndGoBack(WebView web) {
        // Robolectric's WebView keeps no history of its own, so entries are pushed by hand.
        ShadowWebView shadow = shadowOf(web);
        // WebView hands keys to its engine, which Robolectric lacks: call the key listener set on it.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Returning false leaves back to the activity when the view has no page to return to.
        assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        // The client loads the link in the same view instead of handing it elsewhere.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.jagran.com/world");
        assertEquals("https://www.jagran.com/world", shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        // Back is now consumed and turned into exactly one goBack call.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void paperPageHasTitleUpTabsAndTheWebsite() {
        NewsDetailPage a = start(NewsDetailPage.class, "https://www.jagran.com/", "Jagran");
        assertEquals("Jagran", a.getSupportActionBar().getTitle());
        // Masks the display options so only the home-as-up bit is compared.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(2, a.tabLayout.getTabCount());
        assertEquals("Website", a.tabLayout.getTabAt(0).getText());
        assertEquals("Latest Feed", a.tabLayout.getTabAt(1).getText());
        // Fragment order matches tab order: the website first, then the feed.
        NewsWebFragment website = (NewsWebFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(a.getSupportFragmentManager().getFragments().get(1) instanceof NewsFragment);
        assertEquals("https://www.jagran.com/", shadowOf(website.webView).getLastLoadedUrl());
        // Progress at 100 hides the page's progress bar.
        shadowOf(website.webView).getWebChromeClient().onProgressChanged(website.webView, 100);
        assertEquals(View.GONE, website.progressBar.getVisibility());
        followAndGoBack(website.webView);
        // The up button finishes the activity.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pagesStartedWithoutExtrasOpenWithNothingToLoad() {
        // newsChannel is static and may hold a name from an earlier test, so it is cleared first.
        // With no extras the title then comes out empty.
        NewsDetailPage.newsChannel = "";
        NewsDetailPage a = Robolectric.buildActivity(NewsDetailPage.class).setup().get();
        assertEquals("", a.getSupportActionBar().getTitle().toString());
        RssFeedDetailActivity r = Robolectric.buildActivity(RssFeedDetailActivity.class).setup().get();
        // Without a link the feed page loads nothing.
        assertNull(shadowOf(r.webView).getLastLoadedUrl());
    }

    @Test
    public void feedItemPageLoadsItsLinkWithProgressTitle() {
        RssFeedDetailActivity a = start(RssFeedDetailActivity.class, "https://www.jagran.com/story", null);
        ShadowWebView web = shadowOf(a.webView);
        assertEquals("https://www.jagran.com/story", web.getLastLoadedUrl());
        // Below 100 the title reads "Loading..." and the bar shows the progress value.
        web.getWebChromeClient().onProgressChanged(a.webView, 40);
        assertEquals("Loading...", a.getTitle().toString());
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        assertEquals(40, a.progressBar.getProgress());
        // At 100 the title becomes "News Detail" and the bar is hidden.
        web.getWebChromeClient().onProgressChanged(a.webView, 100);
        assertEquals("News Detail", a.getTitle().toString());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        followAndGoBack(a.webView);
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }
}
