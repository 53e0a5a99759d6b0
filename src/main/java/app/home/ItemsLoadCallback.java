/*
 * Handles the newspaper-list response for NewsPaperFragment. It shows the list through showPapers
 * when items arrive, shows the empty view when none do, and always hides the progress bar when the
 * request ends.
 */
package app.home;

import android.view.View;

import app.data.NewsHeadline;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class ItemsLoadCallback implements Callback<List<NewsHeadline>> {

    public final NewsPaperFragment fragment;

    public ItemsLoadCallback(NewsPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<NewsHeadline>> call, Response<List<NewsHeadline>> response) {
        // Only exactly 200 updates the list. Any other status, even 204, leaves both views as they
        // were.
        if (response.raw().code() == 200) {
            List<NewsHeadline> newsPapers = response.body();

            if (!newsPapers.isEmpty()) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.newsPapersRecycler.setVisibility(View.VISIBLE);
                // The views are switched before showPapers runs, so the recycler is visible when
                // it gets its data.
                NewsPaperFragment.showPapers(fragment, newsPapers);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.newsPapersRecycler.setVisibility(View.GONE);
            }
        }
        // This runs for every response status, so the spinner never stays up after a reply.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<List<NewsHeadline>> call, Throwable t) {
        // A failure changes only the spinner. Whatever list or empty view was showing stays.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
