/*
 * Opens the link of the slider ad at a fixed position when clicked. HomeFragment attaches it to
 * the app ad's action button.
 */
package app.home;

import android.view.View;

public class AdVisitClickListener implements View.OnClickListener {
    public final HomeFragment.SliderAdapter adapter;
    public final int position;

    public AdVisitClickListener(HomeFragment.SliderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.ads.get(position).adLink != null && !adapter.ads.get(position).adLink.equals("")) {
            if (adapter.ads.get(position).adLink.startsWith("http://") || adapter.ads.get(position).adLink.startsWith("https://")) {
                adapter.openUrl(adapter.ads.get(position).adLink);
            }
        }
    }
}
