/*
 * Opens the link of the slider ad at a fixed position when clicked. HomeFragment attaches it to
 * the banner ad's know-more button.
 */
package app.home;

import android.view.View;

public class AdMoreClickListener implements View.OnClickListener {
    public final HomeFragment.SliderAdapter adapter;
    public final int position;

    public AdMoreClickListener(HomeFragment.SliderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The ad is looked up in the adapter's list at click time. An empty, null or non-http(s)
        // link makes the click a no-op.
        if (adapter.ads.get(position).adLink != null && !adapter.ads.get(position).adLink.equals("")) {
            if (adapter.ads.get(position).adLink.startsWith("http://") || adapter.ads.get(position).adLink.startsWith("https://")) {
                adapter.openUrl(adapter.ads.get(position).adLink);
            }
        }
    }
}
