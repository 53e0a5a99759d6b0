/*
 * Page-change listener whose three callbacks do nothing. The constructor takes the detail page but
 * keeps no reference to it, so attaching this listener changes nothing about paging.
 */
package app.news;

import androidx.viewpager.widget.ViewPager;

import com.calteto.radiocovers.news.NewsDetailPage;

public class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
    public NewsPageChangeListener(final NewsDetailPage newsDetailPage) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageSelected(final int position) {
    }
}
