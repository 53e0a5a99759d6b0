/*
 * Turns a tab selection into a feed request on the host fragment. The selected position picks a
 * section. For positions 0 to 4, the channel string held statically on the detail page is first
 * mapped to a numeric feed index, and only indices 0 to 3 lead to a request. Positions 5 to 11
 * request a fixed feed whatever the channel, and any other position does nothing. Each branch
 * makes at most one requestFeed call and then returns.
 */
package app.news;

import com.google.android.material.tabs.TabLayout;
import com.calteto.radiocovers.news.NewsDetailPage;

public class NewsTabSelectedListener implements TabLayout.OnTabSelectedListener
{
    /**
     * The fragment whose tab layout is queried and on which every feed request is made.
     */
    public final NewsFragment host;

    public NewsTabSelectedListener(final NewsFragment host) {
        this.host = host;
    }

    /**
     * Empty, so tapping the tab that is already selected does not request its feed again.
     */
    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // index given to "Jansatta", which has no feed
        int noFeedIndex = 9;
        // The tab argument is ignored; the position is read from the layout the host exposes
        // through a static accessor.
        switch (NewsFragment.getTabLayout(this.host).getSelectedTabPosition()) {
            // Position 0 is the first of five channel-dependent sections; each holds its own copy
            // of the channel table.
            case 0: {
                // The channel is read fresh on every selection, so a channel change takes effect
                // at the next tab change. A null channel would throw in the string switch.
                final String channel = NewsDetailPage.newsChannel;
                // Stays -1 when the channel matches none of the ten exact, case-sensitive names.
                // That sends control to the default branch below, which makes no request.
                int feedIndex = -1;
                switch (channel) {
                    case "Aaj Tak": {
                        feedIndex = 7;
                        break;
                    }
                    case "Sakal": {
                        feedIndex = 5;
                        break;
                    }
                    case "NDTV": {
                        feedIndex = 6;
                        break;
                    }
                    case "Lokmat": {
                        feedIndex = 4;
                        break;
                    }
                    // Gets noFeedIndex, which is 9. Like 4 to 8, it has no case in the following
                    // switch, so this channel gets no request at any channel-dependent position.
                    case "Jansatta": {
                        feedIndex = noFeedIndex;
                        break;
                    }
                    case "Jagran": {
                        feedIndex = 3;
                        break;
                    }
                    case "Google News": {
                        feedIndex = 1;
                        break;
                    }
                    case "Navbharat Times": {
                        feedIndex = 8;
                        break;
                    }
                    case "India Today": {
                        feedIndex = 0;
                        break;
                    }
                    case "Times Of India": {
                        feedIndex = 2;
                        break;
                    }
                }
                // Only indices 0 to 3 have feeds, and 0 and 1 share one case. For example, a
                // channel mapped to 1 takes the same branch as one mapped to 0, while a channel
                // mapped to 6 reaches default and returns.
                switch (feedIndex) {
                    case 0:
                    case 1: {
                        // requestFeed is a static helper on NewsFragment that takes the host and
                        // an address written without a scheme.
                        NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/home");
                        return;
                    }
                    case 2: {
                        NewsFragment.requestFeed(this.host, "timesofindia.indiatimes.com/rssfeeds/1221656.cms");
                        return;
                    }
                    case 3: {
                        NewsFragment.requestFeed(this.host, "rss.jagran.com/rss/news/national.xml");
                        return;
                    }
                    // Reached for indices 4 through 9 and for -1; the method returns without
                    // contacting any feed.
                    default: {
                        return;
                    }
                }
            }
            // Position 1 repeats the channel table from position 0 but requests a second feed from
            // each of the three groups.
            case 1: {
                final String channel = NewsDetailPage.newsChannel;
                int feedIndex = -1;
                // The same ten names map to the same numbers in all five channel-dependent
                // positions. Changing one channel's index means editing all five copies, or tabs
                // will disagree about which feed a channel has.
                switch (channel) {
                    case "Aaj Tak": {
                        feedIndex = 7;
                        break;
                    }
                    case "Sakal": {
                        feedIndex = 5;
                        break;
                    }
                    case "NDTV": {
                        feedIndex = 6;
                        break;
                    }
                    case "Lokmat": {
                        feedIndex = 4;
                        break;
                    }
                    case "Jansatta": {
                        feedIndex = noFeedIndex;
                        break;
                    }
                    case "Jagran": {
                        feedIndex = 3;
                        break;
                    }
                    case "Google News": {
                        feedIndex = 1;
                        break;
                    }
                    case "Navbharat Times": {
                        feedIndex = 8;
                        break;
                    }
                    case "India Today": {
                        feedIndex = 0;
                        break;
                    }
                    case "Times Of India": {
                        feedIndex = 2;
                        break;
                    }
                }
                // For example, a channel mapped to 2 gets the second feed of its group here, not
                // the one position 0 requests for it.
                switch (feedIndex) {
                    case 0:
                    case 1: {
                        // Shared by indices 0 and 1, as at every channel-dependent position.
                        NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/1206584");
                        return;
                    }
                    case 2: {
                        NewsFragment.requestFeed(this.host, "timesofindia.indiatimes.com/rssfeedstopstories.cms");
                        return;
                    }
                    case 3: {
                        NewsFragment.requestFeed(this.host, "rss.jagran.com/rss/news/spotlight.xml");
                        return;
                    }
                    // Channels mapped to 4 or higher get nothing at this position either.
                    default: {
                        return;
                    }
                }
            }
            // Position 2 is the third channel-dependent section; the mapping is unchanged and only
            // the requested addresses differ.
            case 2: {
                final String channel = NewsDetailPage.newsChannel;
                int feedIndex = -1;
                // A channel string outside the ten names leaves feedIndex at -1, as in the earlier
                // positions.
                switch (channel) {
                    case "Aaj Tak": {
                        feedIndex = 7;
                        break;
                    }
                    case "Sakal": {
                        feedIndex = 5;
                        break;
                    }
                    case "NDTV": {
                        feedIndex = 6;
                        break;
                    }
                    case "Lokmat": {
                        feedIndex = 4;
                        break;
                    }
                    case "Jansatta": {
                        feedIndex = noFeedIndex;
                        break;
                    }
                    case "Jagran": {
                        feedIndex = 3;
                        break;
                    }
                    case "Google News": {
                        feedIndex = 1;
                        break;
                    }
                    case "Navbharat Times": {
                        feedIndex = 8;
                        break;
                    }
                    case "India Today": {
                        feedIndex = 0;
                        break;
                    }
                    case "Times Of India": {
                        feedIndex = 2;
                        break;
                    }
                }
                // The index groups match those at positions 0 and 1: 0 and 1 together, then 2,
                // then 3.
                switch (feedIndex) {
                    case 0:
                    case 1: {
                        NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/1206614");
                        return;
                    }
                    case 2: {
                        NewsFragment.requestFeed(this.host, "timesofindia.indiatimes.com/rssfeedmostread.cms");
                        return;
                    }
                    case 3: {
                        NewsFragment.requestFeed(this.host, "rss.jagran.com/rss/news/oddnews.xml");
                        return;
                    }
                    // Default again covers -1 and 4 through 9, so roughly half the named channels
                    // see no request on this tab.
                    default: {
                        return;
                    }
                }
            }
            // Position 3 is the fourth channel-dependent section, with the same lookup followed by
            // a fourth set of addresses.
            case 3: {
                final String channel = NewsDetailPage.newsChannel;
                int feedIndex = -1;
                // This lookup runs on every selection of this tab; nothing caches the index
                // between selections or positions.
                switch (channel) {
                    case "Aaj Tak": {
                        feedIndex = 7;
                        break;
                    }
                    case "Sakal": {
                        feedIndex = 5;
                        break;
                    }
                    case "NDTV": {
                        feedIndex = 6;
                        break;
                    }
                    case "Lokmat": {
                        feedIndex = 4;
                        break;
                    }
                    case "Jansatta": {
                        feedIndex = noFeedIndex;
                        break;
                    }
                    case "Jagran": {
                        feedIndex = 3;
                        break;
                    }
                    case "Google News": {
                        feedIndex = 1;
                        break;
                    }
                    case "Navbharat Times": {
                        feedIndex = 8;
                        break;
                    }
                    case "India Today": {
                        feedIndex = 0;
                        break;
                    }
                    case "Times Of India": {
                        feedIndex = 2;
                        break;
                    }
                }
                // Index 3 here requests an entertainment feed rather than a news section, the only
                // such branch among the channel-dependent positions.
                switch (feedIndex) {
                    case 0:
                    case 1: {
                        NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/1206509");
                        return;
                    }
                    case 2: {
                        NewsFragment.requestFeed(this.host, "timesofindia.indiatimes.com/rssfeedmostcommented.cms");
                        return;
                    }
                    case 3: {
                        NewsFragment.requestFeed(this.host, "rss.jagran.com/rss/entertainment/bollywood.xml");
                        return;
                    }
                    // No request is made for unmatched or feedless channels.
                    default: {
                        return;
                    }
                }
            }
            // Position 4 is the last channel-dependent section; positions after it ignore the
            // channel.
            case 4: {
                final String channel = NewsDetailPage.newsChannel;
                int feedIndex = -1;
                // The channel is the same static field read by the other positions, so every
                // section of the table agrees for a given channel at one moment.
                switch (channel) {
                    case "Aaj Tak": {
                        feedIndex = 7;
                        break;
                    }
                    case "Sakal": {
                        feedIndex = 5;
                        break;
                    }
                    case "NDTV": {
                        feedIndex = 6;
                        break;
                    }
                    case "Lokmat": {
                        feedIndex = 4;
                        break;
                    }
                    case "Jansatta": {
                        feedIndex = noFeedIndex;
                        break;
                    }
                    case "Jagran": {
                        feedIndex = 3;
                        break;
                    }
                    case "Google News": {
                        feedIndex = 1;
                        break;
                    }
                    case "Navbharat Times": {
                        feedIndex = 8;
                        break;
                    }
                    case "India Today": {
                        feedIndex = 0;
                        break;
                    }
                    case "Times Of India": {
                        feedIndex = 2;
                        break;
                    }
                }
                // As before, only indices 0 to 3 reach a request, and indices 0 and 1 share one
                // address.
                switch (feedIndex) {
                    case 0:
                    case 1: {
                        NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/1206577");
                        return;
                    }
                    case 2: {
                        NewsFragment.requestFeed(this.host, "timesofindia.indiatimes.com/rssfeeds/296589292.cms");
                        return;
                    }
                    case 3: {
                        NewsFragment.requestFeed(this.host, "rss.jagran.com/rss/news/world.xml");
                        return;
                    }
                    // The channel-dependent part ends here; every path through it has returned.
                    default: {
                        return;
                    }
                }
            }

            // Positions 5 to 11 skip the channel lookup and always request a fixed feed from one
            // group. A channel with no feed at positions 0 to 4 still gets content here.
            case 5: {
                NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/1206514");
                return;
            }
            case 6: {
                NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/1206500");
                return;
            }
            case 7: {
                NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/1206550");
                return;
            }
            case 8: {
                NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/1206551");
                return;
            }
            // The 9 here is a tab position and has nothing to do with noFeedIndex, which is a
            // channel index that happens to have the same value.
            case 9: {
                NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/1206513");
                return;
            }
            case 10: {
                NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/1206613");
                return;
            }
            // Position 11 is the highest handled; any larger or negative position falls out of the
            // switch with no request.
            case 11: {
                NewsFragment.requestFeed(this.host, "www.indiatoday.in/rss/1206504");
                return;
            }
        }
    }

    /**
     * Empty, so leaving a tab does nothing to the feed or any request already made.
     */
    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
    }
}
