/*
 * On click, calls ae.a() with the home activity and stores the result through HomeNew.setNativeAd.
 * It passes the rewarded string resource and a new d_2 to that stored object, calls b() only when
 * a() returns true, and finishes the home activity either way.
 */
package app.ui.listeners;

import android.view.View;

import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.R;

import e.b.b.b.a.d_2;
import e.b.b.b.g.ae;

public class ShowRewardedAdListener implements View.OnClickListener {
    public final HomeNew home;

    public ShowRewardedAdListener(final HomeNew home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        ae.a().a(home, "ca-app-pub-0000000000000000~0000000000", null);
        HomeNew.setNativeAd(home, ae.a().a(home));
        d_2 request = new d_2.a_2().a();
        HomeNew.getNativeAd(home).a(home.getResources().getString(R.string.rewarded), request);
        if (HomeNew.getNativeAd(home).a()) {
            HomeNew.getNativeAd(home).b();
        }
        home.finish();
    }
}
