/*
 * When its a() callback fires, this listener moves the home pager back to its first page and asks
 * HomeNew to refresh its ads; c() does nothing.
 */
package app.ui.listeners;

import com.calteto.radiocovers.HomeNew;

import e.b.b.b.a.a_2;

public class BannerAdListener extends a_2 {
    public final HomeNew home;

    public BannerAdListener(final HomeNew home) {
        this.home = home;
    }

    @Override
    public void a() {
        HomeNew.viewPager.setCurrentItem(0);
        HomeNew.requestAdsRefresh(home);
    }

    @Override
    public void c() {
    }
}
