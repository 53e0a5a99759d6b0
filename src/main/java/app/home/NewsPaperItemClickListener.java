package app.home;

import android.view.View;

/**
 * Called when the user taps a news paper entry, launching the matching detail activity
 */
public class NewsPaperItemClickListener implements View.OnClickListener {
    public final NewsPaperFragment.NewsPaperAdapter adapter;

    /**
     * Row index captured when the row was bound.
     */
    public final int position;
    public void onClick(View v) {
        // Url and title are read from the adapter's list at tap time, using that index.
        adapter.openDetail(adapter.papers.get(position).url, adapter.papers.get(position).title);

    }

    public NewsPaperItemClickListener(NewsPaperFragment.NewsPaperAdapter adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }
}
