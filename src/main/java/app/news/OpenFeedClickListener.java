/*
 * Opens RssFeedDetailActivity for the news item at a fixed position, passing the item's link as
 * the "link" extra.
 */
package app.news;

import android.content.Intent;
import android.view.View;

import com.calteto.radiocovers.news.RssFeedDetailActivity;

public class OpenFeedClickListener implements View.OnClickListener {
    public final NewsFragment.NewsAdapter adapter;
    public final int position;

    public OpenFeedClickListener(NewsFragment.NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, RssFeedDetailActivity.class);
        // The item is looked up in the adapter's list at click time, so the position must still be
        // in range for that list.
        intent.putExtra("link", adapter.items.get(position).link);
        // Starts from the hosting fragment rather than the adapter's context.
        adapter.getFragment().startActivity(intent);
    }
}
