package com.calteto.radiocovers.news;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.a.a.m;
import b.j.a.h_2;

import com.google.android.material.tabs.TabLayout;
import com.calteto.radiocovers.R;

import app.news.NewsFragment;
import app.news.NewsPageChangeListener;
import app.news.NewsPagerAdapter;
import app.news.NewsWebFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailPage extends m{

    /**
     * These statics are shared by every instance; they change only when the intent has extras, and
     * getString can set them to null.
     */
    public static String link = "";
    public static String paper = "";
    public Bundle extras;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_page);

        extras = getIntent().getExtras();
        if (extras != null) {
            link = extras.getString("link");
            paper = extras.getString("paper");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);
        i().a(extras.getString("paper"));
        i().c(true);
        // In order to initialize all components
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);

// -----------------------------------------------------------------------------------------------------

        // In order to add tabs' names
        List<String> tabNames = new ArrayList<>();
        // The order must match the fragments list below: index 0 is NewsWebFragment and index 1 is
        // NewsFragment.
        tabNames.add("Website");
        tabNames.add("Latest Feed");

        // In order to create tabs
        tabLayout.a(tabLayout.d()
                .a(tabNames.get(0)));
        tabLayout.a(tabLayout.d()
                .a(tabNames.get(1)));

// -----------------------------------------------------------------------------------------------------

        // this will decide how many page the ViewPager will allow to exist at one
        viewPager.setOffscreenPageLimit(1);
        // In order to set all possible fragments
        List<h_2> fragments = new ArrayList<>();
        fragments.add(new NewsWebFragment());
        fragments.add(new NewsFragment());
        // In order to create adapter
        NewsPagerAdapter listener = new NewsPagerAdapter
                (d(), fragments, tabNames);
        viewPager.setAdapter(listener);
        // setupWithViewPager clears the tabs and rebuilds them from the adapter, so the visible
        // titles come from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(listener);
        viewPager.a(new NewsPageChangeListener(this));

// -----------------------------------------------------------------------------------------------------
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button goes back and the item is still passed on to super.
        if(id==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
