/*
 * Builds the paper picker screen. onCreateView inflates the layout, caches the ten fixed paper
 * cards and the grid views, and gives each card a listener that calls launchDetail with a fixed
 * link and title. When the device reports a connected network, it also enqueues an asynchronous
 * headline request whose callback receives this fragment, and populateList installs a two-column
 * grid over the returned list. Fixed cards and grid tiles end in the same step: an intent to
 * NewsDetailPage carrying the link and paper name.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calteto.radiocovers.R;
import com.calteto.radiocovers.news.NewsDetailPage;

import java.util.List;

import app.data.ApiClient;
import app.data.NewsApi;
import app.data.NewsHeadline;

import retrofit2.Call;

/**
 * Paper picker. The fragment shows a card for every supported paper and a grid that is filled from the news API
 * when the device is online. Selecting a card or tile opens the <code>NewsDetailPage</code> activity with the
 * paper's link.
 */
public class NewsPaperFragment extends Fragment {
    /**
     * Fixed paper cards are assigned in onCreateView and get their listeners there, so they are
     * null until the view exists.
     */
    public CardView indiaTodayCard;
    public CardView googleNewsCard;
    public CardView timesOfIndiaCard;
    public CardView jagranCard;
    public CardView lokmatCard;
    public CardView sakalCard;
    public CardView ndtvCard;
    public CardView aajTakCard;
    public CardView nbtCard;
    public CardView jansattaCard;

    public TextView emptyView;
    /**
     * Grid for API headlines; it has no layout manager or adapter until populateList runs.
     */
    public RecyclerView newsPapersRecycler;
    public ProgressBar progressBar;

    /**
     * Static entry used by the per-card listeners; it forwards to openDetail, so the fragment must
     * be attached for getActivity to return a host.
     */
    public static void launchDetail(NewsPaperFragment fragment, String url, String title) {
        fragment.openDetail(url, title);
    }

    /**
     * Forwards an untyped list to populateList; elements are read as NewsHeadline when a row
     * binds, so a list of anything else fails with a cast error at that point.
     */
    public static void showPapers(NewsPaperFragment fragment, List headlines) {
        fragment.populateList(headlines);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_paper, container, false);

        indiaTodayCard = view.findViewById(R.id.cardIndiaToday);
        googleNewsCard = view.findViewById(R.id.cardGoogleNews);
        timesOfIndiaCard = view.findViewById(R.id.cardTimesOfIndia);
        jagranCard = view.findViewById(R.id.cardJagran);
        lokmatCard = view.findViewById(R.id.cardLokmat);
        sakalCard = view.findViewById(R.id.cardSakal);
        ndtvCard = view.findViewById(R.id.cardNDTV);
        aajTakCard = view.findViewById(R.id.cardAajTak);
        nbtCard = view.findViewById(R.id.cardNBT);
        jansattaCard = view.findViewById(R.id.cardJansatta);
        newsPapersRecycler = view.findViewById(R.id.rvNewsPapers);
        emptyView = view.findViewById(R.id.tvEmptyView);
        progressBar = view.findViewById(R.id.progress);

        // The network counts as online only when an active network exists and is both available
        // and connected. A null active network means offline: no request is made and the grid
        // stays empty.
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        boolean isOnline = activeInfo != null && activeInfo.isAvailable() && activeInfo.isConnected();
        if (isOnline) {
            // The call runs asynchronously, so onCreateView returns before results arrive; the
            // progress bar is shown first so it is visible while the request is in flight.
            Call<List<NewsHeadline>> call = ApiClient.getRetrofit().create(NewsApi.class).getNewsLetter("71");
            progressBar.setVisibility(View.VISIBLE);
            call.enqueue(new ItemsLoadCallback(this));
        }
        // Card listeners are attached whether or not the device is online, so the fixed papers
        // stay usable offline.
        indiaTodayCard.setOnClickListener(new IndiaTodayClickListener(this));
        googleNewsCard.setOnClickListener(new GoogleNewsClickListener(this));
        timesOfIndiaCard.setOnClickListener(new TimesOfIndiaClickListener(this));
        jagranCard.setOnClickListener(new JagranClickListener(this));
        lokmatCard.setOnClickListener(new LokmatClickListener(this));
        sakalCard.setOnClickListener(new SakalClickListener(this));
        ndtvCard.setOnClickListener(new NdtvClickListener(this));
        aajTakCard.setOnClickListener(new AajTakClickListener(this));
        nbtCard.setOnClickListener(new NavbharatTimesClickListener(this));
        jansattaCard.setOnClickListener(new JansattaClickListener(this));
        return view;
    }

    /**
     * Starts NewsDetailPage from the host activity with the link and display name under the extras
     * keys link and paper.
     */
    public final void openDetail(String link, String paper) {
        Intent intent = new Intent(getActivity(), NewsDetailPage.class);
        intent.putExtra("link", link);
        intent.putExtra("paper", paper);
        startActivity(intent);
    }

    /**
     * Each call installs a fresh two-column layout and a new adapter, replacing what the grid
     * showed before. The adapter keeps the list by reference, and the list must be non-null
     * because getItemCount calls size on it.
     */
    public final void populateList(List<NewsHeadline> headlines) {
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 2);
        newsPapersRecycler.setLayoutManager(layoutManager);

        NewsPaperAdapter adapter = new NewsPaperAdapter(this.getActivity(), headlines);
        newsPapersRecycler.setAdapter(adapter);
    }

    /**
     * Each row inflates a card, loads the headline's image into it and sends taps to a listener
     * built with the row position.
     */
    class NewsPaperAdapter extends RecyclerView.Adapter {
        public List<NewsHeadline> papers;
        public Context context;

        public NewsPaperAdapter(Context context, List<NewsHeadline> articles) {
            this.papers = articles;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news_paper, parent, false);
            return new NewsPaperViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NewsPaperViewHolder viewHolder = (NewsPaperViewHolder) holder;
            String logoUrl = papers.get(position).image;
            ImageView iconView = viewHolder.logo;

            // The placeholder shows while loading, for an empty link and on failure, and images
            // are cached on disk; these options go with every displayImage call.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.news_placeholder)
                    .showImageForEmptyUri(R.drawable.news_placeholder)
                    .showImageOnFail(R.drawable.news_placeholder)
                    .cacheOnDisk(true)
                    .build();
            new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .memoryCache(new WeakMemoryCache())
                    .build();
            // ImageLoader is a process-wide singleton, so the first bind initialises it with the
            // default configuration and later binds skip that step.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            }
            imageLoader.displayImage(logoUrl, iconView, options);
            // A new listener with the current position is set on every bind and replaces the one
            // from the holder's previous row, so a recycled card opens the row it now shows.
            viewHolder.card.setOnClickListener(new NewsPaperItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return papers.size();
        }

        public class NewsPaperViewHolder extends RecyclerView.ViewHolder {
            public ImageView logo;
            public CardView card;

            public NewsPaperViewHolder(View itemView) {
                super(itemView);
                card = itemView.findViewById(R.id.cardNewsPaper);
                logo = itemView.findViewById(R.id.ivNewsPaperLogo);
            }
        }

        /**
         * Same as the fragment's openDetail, but started from the adapter's context, which
         * populateList sets to the host activity.
         */
        public final void openDetail(String link, String paper) {
            Intent intent = new Intent(context, NewsDetailPage.class);
            intent.putExtra("link", link);
            intent.putExtra("paper", paper);
            context.startActivity(intent);
        }
    }
}
