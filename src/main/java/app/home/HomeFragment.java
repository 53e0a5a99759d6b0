/*
 * Builds the home screen and, when a network connection is up, requests today's ads and fills an
 * auto-scrolling pager with them; without a connection it shows a fallback image instead. The
 * request is asynchronous: onCreateView enqueues it, and SliderLoadCallback later reads this
 * fragment's public views and installs a SliderAdapter. The adapter inflates one page per ad and
 * picks a text, banner or app layout from which fields are filled. The adapter loads images
 * through the shared ImageLoader singleton. Each page's buttons get click listeners that send a
 * valid http(s) link back to openUrl, which starts a view intent from the fragment.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.calteto.radiocovers.R;

import app.data.AdItem;
import app.data.ApiClient;
import app.data.NewsApi;

import retrofit2.Call;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * Fallback image, made visible when there is no connection and hidden by SliderLoadCallback
     * once ads arrive.
     */
    public ImageView homeImage;
    /**
     * Wrapper around the ad pager, made visible by SliderLoadCallback only when the ad list is
     * non-empty.
     */
    public LinearLayout adsContainer;
    public View rootView;
    /**
     * Static, so all instances share it and each onCreateView overwrites it with the newest view.
     */
    public static TextView scrollText;
    /**
     * The pager gets no adapter here; SliderLoadCallback sets it after a successful response.
     */
    public AutoScrollViewPager viewPager;

    static {
        new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for the fragment
        rootView = inflater.inflate(R.layout.main_center_new, null);
        homeImage = rootView.findViewById(R.id.image_home_fragment);
        adsContainer = rootView.findViewById(R.id.llAdMobsView);
        scrollText = rootView.findViewById(R.id.scroll);
        // If the layout gives this view marquee ellipsizing, it scrolls only while selected.
        scrollText.setSelected(true);
        viewPager = rootView.findViewById(R.id.viewPagerr);

        // Check network connectivity before fetching ads
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // All three checks must pass. A null NetworkInfo, meaning no active network, counts as
        // offline.
        boolean isNetworkAvailable = activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                && activeNetworkInfo.isConnected();
        if (isNetworkAvailable) {
            NewsApi service = ApiClient.getRetrofit().create(NewsApi.class);
            Date currentTime = Calendar.getInstance().getTime();
            // This pattern produces a four-digit year, a two-digit month and a two-digit day
            // joined by hyphens, in the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Log.e("currentTime", "getCurrentTime: " + formatter.format(currentTime));

            // The date string is computed again from the same instant, so it matches the logged
            // value.
            Call<List<AdItem>> call = service.getAdsMobbs(formatter.format(currentTime), "71");
            // enqueue returns at once and the callback runs later, so rootView is returned before
            // any ads are set.
            call.enqueue(new SliderLoadCallback(this));
        } else {
            // The offline path makes no request, so the pager stays without an adapter.
            homeImage.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Class to manage the slider ads in the ViewPager.
     */
    public class SliderAdapter extends PagerAdapter {

        /**
         * Used for inflating pages and for the ImageLoader configuration.
         */
        public Context context;
        /**
         * Backing list for every page. The click listeners also index into it by position.
         */
        public List<AdItem> ads;

        public SliderAdapter(Context context, List<AdItem> ads) {
            this.context = context;
            this.ads = ads;
        }

        @Override
        public int getCount() {
            // One page per ad. The count is read from the live list each time, not stored.
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page layout itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        /**
         * Load image using ImageLoader.
         *
         * @param link      Image URL
         * @param imageView Destination ImageView
         */
        public void loadImage(String link, ImageView imageView) {
            // The placeholder shows while loading, for an empty URI and on failure. Files are
            // cached on disk, and corners are rounded with a radius of 10.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.placeholder)
                    .showImageForEmptyUri(R.drawable.placeholder)
                    .showImageOnFail(R.drawable.placeholder)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();

            // Built but not used; initialization below uses a default configuration
            new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .memoryCache(new WeakMemoryCache())
                    .threadPoolSize(3)
                    .diskCacheSize(100 * 1024 * 1024)
                    .build();

            // The singleton is process-wide and is shared with NewsFragment, which initialises it
            // with its own configuration.
            ImageLoader imageLoader = ImageLoader.getInstance();

            // Initialize ImageLoader if not already initialized
            if (!imageLoader.isInited()) {
                // Runs only on the first image load in the process if nothing else has initialised
                // the loader yet.
                imageLoader.init(new ImageLoaderConfiguration.Builder(context).build());
            }

            // The load is asynchronous: the placeholder appears now and the bitmap replaces it
            // when done.
            imageLoader.displayImage(link, imageView, options);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false because the page is added by hand below, as PagerAdapter
            // requires instantiateItem to do.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.layout_ad_slider, container, false);
            TextView tvAppName, tvAppDescription, tvTitle, tvDescription;
            ImageView imageView, ivBannerImage;
            Button btnAction, btnVisit, btnKnowMore;
            RelativeLayout rlBackground, rlNormalAdds, rlImageAds;
            LinearLayout rlCommercialAdds;

            tvAppName = layout.findViewById(R.id.tvAppName);
            tvAppDescription = layout.findViewById(R.id.tvAppDescription);
            tvTitle = layout.findViewById(R.id.tvTitle);
            tvDescription = layout.findViewById(R.id.tvDescription);
            imageView = layout.findViewById(R.id.ivLogo);
            btnAction = layout.findViewById(R.id.btnAction);
            btnVisit = layout.findViewById(R.id.btnVisit);
            btnKnowMore = layout.findViewById(R.id.btnKnowMore);
            rlBackground = layout.findViewById(R.id.rlBackground);
            rlNormalAdds = layout.findViewById(R.id.rlNormalAdds);
            rlImageAds = layout.findViewById(R.id.rlImageView);
            ivBannerImage = layout.findViewById(R.id.ivBannerImage);
            rlCommercialAdds = layout.findViewById(R.id.rlCommercialAdds);

            // No image gives a text ad. An image with an empty title gives a banner, and an image
            // with a title gives an app ad with a logo. A missing title counts as empty in the image
            // branches.
            if (ads.get(position).images == null || ads.get(position).images.equals("")) {
                rlNormalAdds.setVisibility(View.VISIBLE);
                rlCommercialAdds.setVisibility(View.GONE);
                rlImageAds.setVisibility(View.GONE);

                tvTitle.setText(ads.get(position).title);
                tvDescription.setText(ads.get(position).description);
                // Each branch hides its link button when adLink is null or empty, so only pages
                // with a link show a tappable button.
                if (ads.get(position).adLink == null || ads.get(position).adLink.equals("")) {
                    btnVisit.setVisibility(View.GONE);
                } else {
                    btnVisit.setVisibility(View.VISIBLE);
                }
            } else {
                if (ads.get(position).title == null || ads.get(position).title.equals("")) {
                    rlImageAds.setVisibility(View.VISIBLE);
                    rlCommercialAdds.setVisibility(View.GONE);
                    rlNormalAdds.setVisibility(View.GONE);

                    // A banner ad uses the image as its content, with no title or description set.
                    loadImage(ads.get(position).images, ivBannerImage);

                    if (ads.get(position).adLink == null || ads.get(position).adLink.equals("")) {
                        btnKnowMore.setVisibility(View.GONE);
                    } else {
                        btnKnowMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlCommercialAdds.setVisibility(View.VISIBLE);
                    rlImageAds.setVisibility(View.GONE);
                    rlNormalAdds.setVisibility(View.GONE);

                    tvAppName.setText(ads.get(position).title);
                    tvAppDescription.setText(ads.get(position).description);

                    loadImage(ads.get(position).images, imageView);

                    if (ads.get(position).adLink == null || ads.get(position).adLink.equals("")) {
                        btnAction.setVisibility(View.GONE);
                    } else {
                        btnAction.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Handle button clicks
            btnVisit.setOnClickListener(new AdActionClickListener(this, position));
            // All three buttons get listeners whatever the branch, but only the visible one can be
            // tapped. All three listener classes behave the same.
            btnAction.setOnClickListener(new AdVisitClickListener(this, position));
            btnKnowMore.setOnClickListener(new AdMoreClickListener(this, position));

            // Without this add, the pager would have no view to display for this position.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the layout returned by instantiateItem, so removing it undoes the addView
            // there.
            container.removeView((View) object);
        }

        /**
         * Calls the outer fragment's startActivity, so the fragment must still be attached. An
         * intent no app can handle throws ActivityNotFoundException.
         */
        public void openUrl(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }
}
