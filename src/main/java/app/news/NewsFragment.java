package app.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calteto.radiocovers.R;

import app.data.ApiClient;
import app.data.NewsApi;
import app.data.RssItem;
import app.data.NewsResponse;

import retrofit2.Call;

import java.io.File;
import java.util.List;

/**
 * Lists one RSS feed at a time below a row of tabs. It also configures the shared image loader.
 */
public class NewsFragment extends Fragment {

    public RecyclerView newsList;
    public NewsAdapter adapter;
    public ProgressBar progressBar;
    public ImageLoader imageLoader;
    public TabLayout tabLayout;

    public RecyclerView.LayoutManager layoutManager;

    public static TabLayout getTabLayout(NewsFragment fragment) {
        return fragment.tabLayout;
    }

    public static void requestFeed(NewsFragment fragment, String feed) {
        fragment.loadFeed(feed);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container          The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return The View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);

        // Directory used as the unlimited disk cache for downloaded images.
        File cacheDir = StorageUtils.getCacheDirectory(getActivity());
        imageLoader = ImageLoader.getInstance();

        // Configure ImageLoader settings
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .memoryCacheExtraOptions(480, 800)
                .taskExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                .taskExecutorForCachedImages(AsyncTask.THREAD_POOL_EXECUTOR)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(getActivity()))
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().build())
                .build();
        // ImageLoader is a process-wide singleton. Once configured, later init calls keep the
        // first configuration, so whichever of this fragment and HomeFragment initializes first
        // decides cache sizes. Here the memory cache is 2 * 1024 * 1024 = 2 MiB and the disk cache
        // is 50 MiB.
        imageLoader.init(config);

        // Configure image display options
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Find views and set up TabLayout
        newsList = rootView.findViewById(R.id.rvNews);
        progressBar = rootView.findViewById(R.id.progressBar);
        tabLayout = rootView.findViewById(R.id.tabsLayout);

        // Add tabs to the TabLayout
        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setText("Top Stories"));
        tabLayout.addTab(tabLayout.newTab().setText("The Big Story"));
        tabLayout.addTab(tabLayout.newTab().setText("Cover Story"));
        tabLayout.addTab(tabLayout.newTab().setText("World"));

        // The home feed is requested at once. Other feeds are loaded through the tab listener.
        NewsTabSelectedListener tabListener = new NewsTabSelectedListener(this);
        tabListener.onTabSelected(tabLayout.getTabAt(0));
        tabLayout.addOnTabSelectedListener(tabListener);

        return rootView;
    }

    /**
     * Load the feed based on the provided category.
     *
     * @param feed The category of the feed to be loaded.
     */
    public final void loadFeed(String feed) {
        NewsApi service = ApiClient.getRetrofit().create(NewsApi.class);
        Call<NewsResponse> call = service.fetchUrl("https://api.rss2json.com/v1/api.json?rss_url=https://" + feed);
        // Shows the progress bar before enqueueing. RssCallback hides it again on success, error
        // status and failure alike.
        setViewState(true, false);
        // RssCallback writes the layout manager, adapter and view state back into this fragment's
        // public fields.
        call.enqueue(new RssCallback(this));
    }

    /**
     * Set the view state based on provided parameters.
     *
     * @param showProgressOnly Whether to show the progress bar.
     * @param showNewsList     Whether to show the news list.
     */
    public final void setViewState(boolean showProgressOnly, boolean showNewsList) {
        // The two views are set independently. (false, false) hides both and is what error paths
        // use.
        progressBar.setVisibility(showProgressOnly ? View.VISIBLE : View.GONE);
        newsList.setVisibility(showNewsList ? View.VISIBLE : View.GONE);
    }

    /**
     * Adapter for the news list.
     */
    class NewsAdapter extends RecyclerView.Adapter {
        /**
         * Inner class so that binding can reach the fragment's image loader and the fragment
         * itself.
         */
        public Context context;
        public List<RssItem> items;

        /**
         * Constructor to initialize the adapter.
         *
         * @param context The context.
         * @param items   The list of news items.
         */
        public NewsAdapter(Context context, List<RssItem> items) {
            this.context = context;
            this.items = items;
        }

        // Fragment that hosts this adapter
        NewsFragment getFragment() {
            // Lets listeners outside this class start activities from the hosting fragment.
            return NewsFragment.this;
        }

        /**
         * Inflate the layout for the items and return a new ViewHolder instance.
         *
         * @param parent   The ViewGroup into which the new View will be added.
         * @param viewType The view type of the new View.
         * @return A new ViewHolder instance.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            return new NewsViewHolder(view);
        }

        /**
         * Bind the data to the ViewHolder at the specified position.
         *
         * @param holder   The ViewHolder to bind the data to.
         * @param position The position of the data in the adapter.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only creates NewsViewHolder.
            NewsViewHolder rssFeedHolder = (NewsViewHolder) holder;
            // An exception while binding one row is printed and swallowed. The row keeps whatever
            // was set before it, and the list keeps working.
            try {
                rssFeedHolder.getTitle().setText(items.get(position).title);
                // The description view is always hidden in this list.
                rssFeedHolder.getDescription().setVisibility(View.GONE);
                rssFeedHolder.getDate().setText(items.get(position).pubDate);

                // A null or empty thumbnail skips the image load and shows the placeholder, so a
                // recycled row does not keep the previous item's picture.
                if (items.get(position).getThumbnail() != null && !items.get(position).getThumbnail().equals("")) {
                    imageLoader.displayImage(items.get(position).getThumbnail(),
                            rssFeedHolder.getNewsImage(), new ImageLoadListener(this, rssFeedHolder));
                } else {
                    rssFeedHolder.getDefaultImage().setVisibility(View.VISIBLE);
                    rssFeedHolder.getNewsImage().setVisibility(View.GONE);
                }

                // The listener captures the position as it is at bind time.
                rssFeedHolder.getCard().setOnClickListener(new OpenFeedClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The list is held as passed in, not copied, so any change to it must be followed by
            // an adapter notification.
            return items.size();
        }

        /**
         * Looks up the row's views once per inflated row so that binding does no lookups.
         */
        public class NewsViewHolder extends RecyclerView.ViewHolder {
            public TextView description;
            public TextView title;
            public TextView date;
            public ImageView newsImage;
            public ImageView defaultImage;
            public CardView card;

            public NewsViewHolder(View itemView) {
                super(itemView);
                description = itemView.findViewById(R.id.tvDescription);
                title = itemView.findViewById(R.id.tvTitle);
                date = itemView.findViewById(R.id.tvDate);
                newsImage = itemView.findViewById(R.id.ivNewsImg);
                defaultImage = itemView.findViewById(R.id.ivDefaultView);
                card = itemView.findViewById(R.id.cardNews);
            }

            public ImageView getNewsImage() {
                return newsImage;
            }

            public ImageView getDefaultImage() {
                return defaultImage;
            }

            public CardView getCard() {
                return card;
            }

            public TextView getTitle() {
                return title;
            }

            public TextView getDescription() {
                return description;
            }

            public TextView getDate() {
                return date;
            }
        }
    }
}
