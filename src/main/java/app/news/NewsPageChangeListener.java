package app.news;

import androidx.viewpager.widget.ViewPager;

import com.calteto.radiocovers.news.NewsDetailPage;

public class NewsPageChangeListener implements ViewPager.f_2 {
    public NewsPageChangeListener(final NewsDetailPage newsDetailPage) {
    }

    @Override
    public void a(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void a(final int position) {
    }

    @Override
    public void b(final int state) {
    }
}
