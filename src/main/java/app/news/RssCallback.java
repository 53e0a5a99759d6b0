/*
 * Receives the rss2json feed response that NewsFragment.loadFeed requested and sets the fragment's
 * view state from the result. A successful non-empty response installs a new vertical
 * LinearLayoutManager and a NewsAdapter over the items. Any success shows the list, while failures
 * hide both the list and the spinner.
 */
package app.news;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.data.NewsResponse;
import app.data.RssItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.SocketTimeoutException;
import java.util.List;

/**
 * Callback for fetching RSS feed.
 */
public class RssCallback implements Callback<NewsResponse> {

    public final NewsFragment fragment;

    public RssCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Executed when response is received.
     *
     * @param call     The API call
     * @param response The response
     */
    @Override
    public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
        // isSuccessful covers every 2xx status, so 200 and 204 both take this branch.
        if (response.raw().isSuccessful()) {
            List<RssItem> items = response.body().items;
            // An empty item list skips the adapter swap, so a RecyclerView that already had an
            // adapter keeps showing the old items.
            if (!items.isEmpty()) {
                fragment.layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.VERTICAL, false);
                fragment.newsList.setLayoutManager(fragment.layoutManager);
                // A fresh adapter is built for each load, so tab switches replace the whole list
                // rather than appending to it.
                fragment.adapter = fragment.new NewsAdapter(fragment.getActivity(), items);
                fragment.newsList.setAdapter(fragment.adapter);
            }
            // The list is shown even when the items were empty.
            fragment.setViewState(false, true);
        } else {
            // A non-2xx status hides both the spinner and the list, leaving the screen blank.
            fragment.setViewState(false, false);
        }
    }

    /**
     * Executed when an error occurs.
     *
     * @param call The API call
     * @param t    The failure
     */
    @Override
    public void onFailure(Call<NewsResponse> call, Throwable t) {
        // Only a timeout gets a toast. Other failures are silent.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(fragment.getActivity(), "Session Time Out!", Toast.LENGTH_SHORT).show();
        }
        // Runs for every failure type, so the spinner is always cleared.
        fragment.setViewState(false, false);
    }
}
