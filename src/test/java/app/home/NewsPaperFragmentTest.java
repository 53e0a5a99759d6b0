/*
 * Drives NewsPaperFragment in a Robolectric activity against the server returned by Host.boot. Its
 * fixed paper cards, and the tiles loaded from the server, each start NewsDetailPage with a paper
 * name and a link as extras. The progress bar, the empty view and the list react to offline,
 * error, failure and empty results passed through ItemsLoadCallback.
 */
package app.home;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import app.data.NewsHeadline;
import com.calteto.radiocovers.R;
import com.calteto.radiocovers.news.NewsDetailPage;
import java.io.IOException;
import java.util.ArrayList;
import okhttp3.ResponseBody;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Response;
import stubs.host.Host;
import stubs.server.StandInServer;

import static org.junit.Assert.*;
import static stubs.host.Host.until;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsPaperFragmentTest {
    StandInServer server;

    @Before
    public void boot() throws Exception {
        server = Host.boot();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * commitNow attaches the fragment synchronously, so its views and fields are bound when this
     * returns.
     */
    static NewsPaperFragment host() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsPaperFragment f = new NewsPaperFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** Clicks the view; the paper and link of the NewsDetailPage it opened. */
    static String open(NewsPaperFragment f, View v) {
        v.performClick();
        Intent i = shadowOf(f.getActivity()).getNextStartedActivity();
        // Fails here unless NewsDetailPage was the target, so a wrong target is not reported as a
        // mismatched string.
        assertEquals(NewsDetailPage.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("paper") + " " + i.getStringExtra("link");
    }

    @Test
    public void cardsAndTheServersTilesOpenTheirPaper() throws Exception {
        NewsPaperFragment f = host();
        // The ten cards, in the same order as the expected "paper link" strings below, compared
        // index by index.
        int[] cards = {R.id.cardIndiaToday, R.id.cardGoogleNews, R.id.cardTimesOfIndia, R.id.cardJagran, R.id.cardLokmat,
                R.id.cardSakal, R.id.cardNDTV, R.id.cardAajTak, R.id.cardNBT, R.id.cardJansatta};
        String[] papers = {"India Today https://www.indiatoday.in/india",
                "Google News https://news.google.com/?hl=en-IN&gl=IN&ceid=IN:en",
                "Times Of India https://timesofindia.indiatimes.com/", "Jagran https://www.jagran.com/",
                "Lokmat http://www.lokmat.com/", "Sakal https://www.esakal.com/", "NDTV https://www.ndtv.com/",
                "Aaj Tak https://aajtak.intoday.in/", "Navbharat Times https://navbharattimes.indiatimes.com/",
                "Jansatta https://www.jansatta.com/"};
        // All cards work straight from the inflated layout, before the server's list has arrived.
        for (int i = 0; i < cards.length; i++) assertEquals(papers[i], open(f, f.getView().findViewById(cards[i])));
        // The news letter request is still pending, so the progress bar is still up.
        assertEquals(View.VISIBLE, f.progressBar.getVisibility());
        // A view holder at position 1 exists only once the server's tiles have been laid out.
        until(() -> f.newsPapersRecycler.findViewHolderForAdapterPosition(1) != null);
        assertTrue(server.requests.contains("POST /api/public/getNewsLetter 200"));
        assertEquals(View.GONE, f.progressBar.getVisibility());
        assertEquals(3, f.newsPapersRecycler.getAdapter().getItemCount());
        View tile = f.newsPapersRecycler.findViewHolderForAdapterPosition(1).itemView;
        // The tile at position 1 opens NewsDetailPage with the same paper and link string as the
        // third card.
        assertEquals("Times Of India https://timesofindia.indiatimes.com/", open(f, tile));
    }

    @Test
    public void offlineAskNothingEmptyShowsEmptyViewErrorsOnlyHideProgress() throws Exception {
        // A null active network counts as offline. No request is made and no progress is shown,
        // yet the cards still open their papers.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        NewsPaperFragment f = host();
        Host.run(500);
        assertFalse(server.requests.toString().contains("getNewsLetter"));
        assertEquals(View.GONE, f.progressBar.getVisibility());
        assertEquals("Jagran https://www.jagran.com/", open(f, f.jagranCard));
        // The callback is fed results directly, without any network call.
        ItemsLoadCallback callback = new ItemsLoadCallback(f);
        // The bar is shown before each call so that its hiding can be traced to that call alone.
        f.progressBar.setVisibility(View.VISIBLE);
        callback.onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertEquals(View.GONE, f.progressBar.getVisibility());
        f.progressBar.setVisibility(View.VISIBLE);
        callback.onFailure(null, new IOException());
        assertEquals(View.GONE, f.progressBar.getVisibility());
        // Error responses and failures touch only the progress bar. The empty view stays hidden,
        // the list stays visible and no adapter is set.
        assertEquals(View.GONE, f.emptyView.getVisibility());
        assertEquals(View.VISIBLE, f.newsPapersRecycler.getVisibility());
        assertNull(f.newsPapersRecycler.getAdapter());
        // Only a successful empty list replaces the list with the empty view.
        callback.onResponse(null, Response.success(new ArrayList<NewsHeadline>()));
        assertEquals(View.VISIBLE, f.emptyView.getVisibility());
        assertEquals(View.GONE, f.newsPapersRecycler.getVisibility());
    }
}
