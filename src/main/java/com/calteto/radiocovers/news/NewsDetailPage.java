/*
 * Shows one news source in two tabs, its website and its latest feed, paged by a ViewPager. The
 * link and paper name come from the launching intent's extras and go into static fields, and the
 * paper name becomes the toolbar title. Tab names and fragments are built as two parallel lists in
 * the same order and handed to one adapter, which both the pager and the tab layout then use.
 */
package com.calteto.radiocovers.news;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calteto.radiocovers.R;

import app.news.NewsFragment;
import app.news.NewsPageChangeListener;
import app.news.NewsPagerAdapter;
import app.news.NewsWebFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailPage extends AppCompatActivity{

    /**
     * Static, so a launch with no extras keeps the link and paper from the previous launch, while
     * a launch with extras that lack a key sets that field to null.
     */
    public static String newsUrl = "";
    public static String newsChannel = "";
    public Bundle extras;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_page);

        extras = getIntent().getExtras();
        if (extras != null) {
            newsUrl = extras.getString("link");
            newsChannel = extras.getString("paper");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is an empty string until some launch brings extras.
        getSupportActionBar().setTitle(newsChannel);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // In order to initialize all components
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);

// -----------------------------------------------------------------------------------------------------

        // In order to add tabs' names
        List<String> tabNames = new ArrayList<>();
        // Index 0 pairs with the web fragment and index 1 with the feed fragment, so the order
        // here must match the fragment list below.
        tabNames.add("Website");
        tabNames.add("Latest Feed");

        // In order to create tabs
        tabLayout.addTab(tabLayout.newTab()
                .setText(tabNames.get(0)));
        tabLayout.addTab(tabLayout.newTab()
                .setText(tabNames.get(1)));

// -----------------------------------------------------------------------------------------------------

        // this will decide how many page the ViewPager will allow to exist at one
        viewPager.setOffscreenPageLimit(1);
        // In order to set all possible fragments
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NewsWebFragment());
        fragments.add(new NewsFragment());
        // In order to create adapter
        NewsPagerAdapter listener = new NewsPagerAdapter
                (getSupportFragmentManager(), fragments, tabNames);
        viewPager.setAdapter(listener);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(listener);
        // The listener gets this activity so it can act on the page that was selected.
        viewPager.addOnPageChangeListener(new NewsPageChangeListener(this));

// -----------------------------------------------------------------------------------------------------
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts the same as the back button.
        if(id==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
