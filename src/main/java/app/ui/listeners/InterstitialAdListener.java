/*
 * When its a() callback fires, this listener returns the home pager to page 0 and has HomeNew
 * refresh its ads; c() is empty.
 */
package app.ui.listeners;

import com.calteto.radiocovers.HomeNew;

import e.b.b.b.a.a_2;

public class InterstitialAdListener extends a_2 {
    public final HomeNew home;

    public InterstitialAdListener(final HomeNew home) {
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
