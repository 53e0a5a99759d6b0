/*
 * Drives NewsFragment against the server returned by Host.boot. The paper named in the static
 * NewsDetailPage.newsChannel, together with the selected tab, decides which RSS feed is fetched
 * through /v1/api.json. Rows bind the title, date and thumbnail, and a click opens
 * RssFeedDetailActivity with the row's link. Errors hide the list, but only a read timeout shows a
 * toast. Every load shows the progress bar until its callback ends, so the helpers wait for the
 * bar to drop before acting.
 */
package app.news;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import app.data.ApiClient;
import app.data.RssItem;
import com.calteto.radiocovers.news.NewsDetailPage;
import com.calteto.radiocovers.news.RssFeedDetailActivity;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import okhttp3.Interceptor;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.host.Host;
import stubs.server.StandInServer;

import static org.junit.Assert.*;
import static stubs.host.Host.until;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    StandInServer server;

    @Before
    public void boot() throws Exception {
        server = Host.boot();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A NewsFragment for that paper after its first load (the paper's home feed, if it has one) ended. */
    NewsFragment host(String paper) throws Exception {
        // The fragment reads the paper from this static field, so it is set before the fragment is
        // attached.
        NewsDetailPage.newsChannel = paper;
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsFragment f = new NewsFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Returns only once the first load's callback has hidden the progress bar.
        until(() -> f.progressBar.getVisibility() == View.GONE);
        return f;
    }

    /** Selects the tab; the feed it asked rss2json for, "" when none. */
    String select(NewsFragment f, int tab) throws Exception {
        until(() -> f.progressBar.getVisibility() == View.GONE);
        // Counts the requests first, so only those made by this selection are searched.
        int n = server.requests.size();
        f.tabLayout.getTabAt(tab).select();
        // A bar that is already hidden right after selecting means no request was made. That is
        // how papers without feeds yield "".
        if (f.progressBar.getVisibility() == View.GONE) return "";
        Supplier<String> feed = () -> server.requests.stream().skip(n).filter(r -> r.startsWith("GET /v1/")).findFirst().orElse(null);
        until(() -> feed.get() != null);
        return feed.get().replaceAll("^GET /v1/api.json\\?rss_url=https://| 200$", "");
    }

    @Test
    public void aTabListsThePapersFeedAndAnItemOpensIt() throws Exception {
        NewsFragment f = host("Times Of India");
        // Opening this paper fetches its home feed before any tab is touched.
        assertTrue(server.requests.contains("GET /v1/api.json?rss_url=https://timesofindia.indiatimes.com/rssfeeds/1221656.cms 200"));
        until(() -> f.newsList.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Heat wave eases across the north", ((NewsFragment.NewsAdapter.NewsViewHolder)
                f.newsList.findViewHolderForAdapterPosition(0)).title.getText().toString());
        NewsFragment.NewsAdapter home = f.adapter;
        assertEquals("timesofindia.indiatimes.com/rssfeedstopstories.cms", select(f, 1));
        // A new adapter object, rather than the home one, shows that tab 1's feed has replaced the
        // list.
        until(() -> f.adapter != home && f.newsList.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, f.progressBar.getVisibility());
        assertEquals(View.VISIBLE, f.newsList.getVisibility());
        assertEquals(2, f.adapter.getItemCount());
        NewsFragment.NewsAdapter.NewsViewHolder row =
                (NewsFragment.NewsAdapter.NewsViewHolder) f.newsList.findViewHolderForAdapterPosition(0);
        assertEquals("Exam results to be announced on Friday", row.title.getText().toString());
        assertEquals("2021-07-05 12:30:00", row.date.getText().toString());
        // The thumbnail loads asynchronously, so the image only turns visible later, and the
        // placeholder is hidden by then.
        until(() -> row.newsImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.defaultImage.getVisibility());
        row.card.performClick();
        Intent i = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(RssFeedDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://timesofindia.indiatimes.com/story/exam-results", i.getStringExtra("link"));
    }

    @Test
    public void aRowReboundToAnItemWithoutThumbnailShowsThePlaceholderAndOpensThatItem() throws Exception {
        NewsFragment f = host("Jansatta");
        // One item has an empty thumbnail and one has none at all. Both must fall back to the
        // placeholder.
        RssItem empty = new RssItem(), none = new RssItem();
        empty.thumbnail = "";
        empty.link = "https://www.jagran.com/a";
        none.link = "https://www.jagran.com/b";
        NewsFragment.NewsAdapter adapter = f.new NewsAdapter(f.getActivity(), Arrays.asList(empty, none));
        NewsFragment.NewsAdapter.NewsViewHolder row =
                (NewsFragment.NewsAdapter.NewsViewHolder) adapter.onCreateViewHolder(new FrameLayout(f.getActivity()), 0);
        // The same holder is bound to both items, as recycling would do. Before each bind it is
        // made to look like a row that showed a picture, so the bind itself must reset both views.
        for (int i = 0; i < 2; i++) {
            row.newsImage.setVisibility(View.VISIBLE); // the picture of the item bound before
            row.defaultImage.setVisibility(View.GONE);
            adapter.onBindViewHolder(row, i);
            assertEquals(View.GONE, row.newsImage.getVisibility());
            assertEquals(View.VISIBLE, row.defaultImage.getVisibility());
            row.card.performClick();
            assertEquals(adapter.items.get(i).link, shadowOf(f.getActivity()).getNextStartedActivity().getStringExtra("link"));
        }
    }

    @Test
    public void eachPaperAndTabAsksForItsFeed() throws Exception {
        NewsFragment f = host("Jansatta"); // no home feed: opening asks for none
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("GET /v1/")));
        String it = "www.indiatoday.in/rss/", toi = "timesofindia.indiatimes.com/", jagran = "rss.jagran.com/rss/";
        // One row per paper: the name, then the expected feeds for tabs 1 to 5. A row with only a
        // name means no tab asks for anything. The first two papers expect the same feeds.
        String[][] feeds = {
                {"India Today", it + "1206584", it + "1206614", it + "1206509", it + "1206577", it + "home"},
                {"Google News", it + "1206584", it + "1206614", it + "1206509", it + "1206577", it + "home"},
                {"Times Of India", toi + "rssfeedstopstories.cms", toi + "rssfeedmostread.cms",
                        toi + "rssfeedmostcommented.cms", toi + "rssfeeds/296589292.cms", toi + "rssfeeds/1221656.cms"},
                {"Jagran", jagran + "news/spotlight.xml", jagran + "news/oddnews.xml",
                        jagran + "entertainment/bollywood.xml", jagran + "news/world.xml", jagran + "news/national.xml"},
                {"Aaj Tak"}, {"Sakal"}, {"NDTV"}, {"Lokmat"}, {"Navbharat Times"}, {"Jansatta"}};
        for (String[] paper : feeds) {
            NewsDetailPage.newsChannel = paper[0];
            // tab % 5 selects tabs 1, 2, 3 and 4, then 0, so paper[5] is tab 0's feed. For the
            // third paper, that entry is the home feed that opening requests. Prefixing the name
            // to tab labels any failure.
            for (int tab = 1; tab <= 5; tab++) assertEquals(paper[0] + tab, paper.length > 1 ? paper[tab] : "", select(f, tab % 5));
        }
    }

    @Test
    public void errorsHideProgressAndListAndOnlyATimeOutSaysSo() throws Exception {
        NewsFragment f = host("India Today");
        f.loadFeed("www.indiatoday.in/rss/none"); // no such feed: rss2json answers 422
        until(() -> f.progressBar.getVisibility() == View.GONE);
        assertTrue(server.requests.contains("GET /v1/api.json?rss_url=https://www.indiatoday.in/rss/none 422"));
        assertEquals(View.GONE, f.newsList.getVisibility());
        try (ServerSocket silent = new ServerSocket(0)) { // takes connections, never answers
            // Sends every request to the silent socket's port, so the call connects but never gets
            // a reply.
            Interceptor to = chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().port(silent.getLocalPort()).build()).build());
            // With a 300 ms read timeout, the unanswered call fails quickly as a timeout.
            ApiClient.httpClient = ApiClient.httpClient.newBuilder().readTimeout(300, TimeUnit.MILLISECONDS).addInterceptor(to).build();
            ApiClient.retrofit = null;
            f.tabLayout.getTabAt(1).select();
            until(() -> f.progressBar.getVisibility() == View.GONE);
            assertEquals("Session Time Out!", ShadowToast.getTextOfLatestToast());
        }
        // Toasts are reset so the count below covers only the request made after the socket was
        // closed.
        ShadowToast.reset();
        // The list is made visible again so that hiding it can be traced to this failure.
        f.newsList.setVisibility(View.VISIBLE);
        f.tabLayout.getTabAt(2).select(); // refused now
        assertEquals(View.VISIBLE, f.progressBar.getVisibility());
        until(() -> f.progressBar.getVisibility() == View.GONE);
        // A refused connection hides the progress bar and the list, but unlike the timeout it
        // shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(View.GONE, f.newsList.getVisibility());
    }
}
