package app.home;

import android.view.View;

import app.data.AdItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Callback for loading slider ads.
 */
public class SliderLoadCallback implements Callback<List<AdItem>> {

    public final HomeFragment fragment;

    public SliderLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Executed when response is received.
     *
     * @param call     The API call
     * @param response The response
     */
    @Override
    public void onResponse(Call<List<AdItem>> call, Response<List<AdItem>> response) {
        // Only status 200 is handled. Any other status and any failure leave the slider and home
        // image as they were.
        if (response.raw().code() == 200) {
            List<AdItem> ads = response.body();
            // A non-empty list swaps the home image for the slider. An empty list does the
            // reverse.
            if (!ads.isEmpty()) {
                fragment.adsContainer.setVisibility(View.VISIBLE);
                fragment.homeImage.setVisibility(View.GONE);
                // Page transitions run at twice their normal duration, and pages advance every
                // 3000 ms (3 s).
                fragment.viewPager.setScrollDurationFactor(2.0);
                fragment.viewPager.setAdapter(fragment.new SliderAdapter(fragment.getActivity(), ads));
                fragment.viewPager.setInterval(3000L);
                fragment.viewPager.startAutoScroll();
                // Touching the slider stops auto scrolling.
                fragment.viewPager.setStopScrollWhenTouch(true);
            } else {
                fragment.homeImage.setVisibility(View.VISIBLE);
                fragment.adsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Executed when an error occurs.
     *
     * @param call The API call
     * @param t    The failure
     */
    @Override
    public void onFailure(Call<List<AdItem>> call, Throwable t) {
    }
}
