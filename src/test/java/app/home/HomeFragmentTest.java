/*
 * Drives HomeFragment inside a Robolectric activity against the StandInServer returned by
 * Host.boot. It covers loading the ads slider, the layout of each page, what each page's button
 * opens, the timed autoscroll, and when the home image replaces the ads container. Each test boots
 * the server before it runs and stops it afterwards. The image loader's caches are emptied first,
 * so image requests reach the server again.
 */
package app.home;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.data.AdItem;
import com.calteto.radiocovers.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import okhttp3.ResponseBody;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import retrofit2.Response;
import stubs.host.Host;
import stubs.server.StandInServer;

import static org.junit.Assert.*;
import static stubs.host.Host.until;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    StandInServer server;

    @Before
    public void boot() throws Exception {
        server = Host.boot();
        // earlier tests may have cached the ads' images
        if (ImageLoader.getInstance().isInited()) {
            // The isInited check means the caches are cleared only on a loader that an earlier
            // test has already set up.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Adds a fresh HomeFragment with commitNow, so its views exist before the test reads its
     * fields.
     */
    static HomeFragment host() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment f = new HomeFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /**
     * Builds one slider page the way a ViewPager would, into a throwaway FrameLayout. The cast
     * holds because this adapter returns the page view itself.
     */
    static View page(HomeFragment.SliderAdapter adapter, int i) {
        return (View) adapter.instantiateItem(new FrameLayout(adapter.context), i);
    }

    /** Clicks the page's button; the link it opened, or null. */
    static String click(View page, int button) {
        page.findViewById(button).performClick();
        // getNextStartedActivity consumes the recorded intent, so each click reads only its own.
        // Action and data are joined so that one comparison checks both.
        Intent i = shadowOf((AppCompatActivity) page.getContext()).getNextStartedActivity();
        return i == null ? null : i.getAction() + " " + i.getDataString();
    }

    /**
     * title, images and adLink are the only AdItem fields these tests set. The adapter decides
     * each page's buttons from them.
     */
    static AdItem ad(String title, String images, String link) {
        AdItem a = new AdItem();
        a.title = title;
        a.images = images;
        a.adLink = link;
        return a;
    }

    @Test
    public void sliderShowsTheServersAdsOpensTheirLinksAndScrolls() throws Exception {
        HomeFragment f = host();
        // The static scroll text is already selected right after attachment, before any ad has
        // arrived.
        assertTrue(HomeFragment.scrollText.isSelected());
        until(() -> f.viewPager.getAdapter() != null);
        assertTrue(server.requests.contains("POST /api/public/getAdsMobbs 200"));
        assertEquals(View.VISIBLE, f.adsContainer.getVisibility());
        assertEquals(View.GONE, f.homeImage.getVisibility());
        HomeFragment.SliderAdapter adapter = (HomeFragment.SliderAdapter) f.viewPager.getAdapter();
        // The server's list holds three ads, one for each page layout: a text ad, an image banner
        // and an app.
        assertEquals(3, adapter.getCount());
        View text = page(adapter, 0), banner = page(adapter, 1), app = page(adapter, 2);
        assertEquals(View.VISIBLE, text.findViewById(R.id.rlNormalAdds).getVisibility());
        assertEquals("Evening Request Hour", ((TextView) text.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.rlImageView).getVisibility());
        assertEquals(View.VISIBLE, app.findViewById(R.id.rlCommercialAdds).getVisibility());
        assertEquals("Pocket Tuner", ((TextView) app.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals(Intent.ACTION_VIEW + " https://requests.example/", click(text, R.id.btnVisit));
        assertEquals(Intent.ACTION_VIEW + " https://shop.example/festival-sale", click(banner, R.id.btnKnowMore));
        assertEquals(Intent.ACTION_VIEW + " https://apps.example/pocket-tuner", click(app, R.id.btnAction));
        // Waits for the app page's logo to be fetched before the clock is advanced.
        until(() -> server.requests.contains("GET /images/app-logo.png 200"));
        int at = f.viewPager.getCurrentItem();
        // Idling the main looper for 3000 ms moves the pager one page. The modulo covers the wrap:
        // from page 2, (2 + 1) % 3 = 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals((at + 1) % 3, f.viewPager.getCurrentItem());
    }

    @Test
    public void adButtonsShowForALinkAndOpenOnlyHttpOnes() {
        HomeFragment f = host();
        // Four hand-made ads: an http link, an empty link, a mailto link and a null link.
        HomeFragment.SliderAdapter adapter = f.new SliderAdapter(f.getActivity(), Arrays.asList(
                ad("Text", null, "http://requests.example/"), ad("Text", "", ""),
                ad(null, "http://radio-api.example/images/banner.png", "mailto:shop@example.com"),
                ad("App", "http://radio-api.example/images/app-logo.png", null)));
        View text = page(adapter, 0), blank = page(adapter, 1), banner = page(adapter, 2), app = page(adapter, 3);
        // A plain http link opens as ACTION_VIEW just as an https one does.
        assertEquals(Intent.ACTION_VIEW + " http://requests.example/", click(text, R.id.btnVisit));
        assertEquals(View.GONE, blank.findViewById(R.id.btnVisit).getVisibility());
        assertNull(click(blank, R.id.btnVisit));
        assertEquals(View.VISIBLE, banner.findViewById(R.id.btnKnowMore).getVisibility());
        // The banner's button stays visible for any non-empty link, but a mailto link starts no
        // activity.
        assertNull(click(banner, R.id.btnKnowMore));
        assertEquals(View.GONE, app.findViewById(R.id.btnAction).getVisibility());
        // A null link hides the app button, and clicking it opens nothing.
        assertNull(click(app, R.id.btnAction));
    }

    @Test
    public void homeImageShowsOfflineAndForAnEmptyListButNotOnAnError() throws Exception {
        // While the active network reports disconnected, the fragment never sends the ads request
        // and shows the home image instead.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, NetworkInfo.State.DISCONNECTED));
        HomeFragment f = host();
        Host.run(500);
        assertFalse(server.requests.toString().contains("getAdsMobbs"));
        assertEquals(View.VISIBLE, f.homeImage.getVisibility());
        // Both views are reset so that each callback result below shows its own effect.
        f.homeImage.setVisibility(View.GONE);
        f.adsContainer.setVisibility(View.VISIBLE);
        SliderLoadCallback callback = new SliderLoadCallback(f);
        // An error response leaves the home image hidden. A failing server therefore does not
        // replace what was showing.
        callback.onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertEquals(View.GONE, f.homeImage.getVisibility());
        // Unlike the error, a successful but empty list means there are no ads. It swaps the
        // container for the home image.
        callback.onResponse(null, Response.success(new ArrayList<>()));
        assertEquals(View.VISIBLE, f.homeImage.getVisibility());
        assertEquals(View.GONE, f.adsContainer.getVisibility());
    }
}
