// Stand-in for the ads SDK (ads are not rebuilt): it never has an ad.
package e.b.b.b.a;

import android.content.Context;
import android.widget.FrameLayout;

/** Banner view: stays empty. */
public class f_2 extends FrameLayout {
    public f_2(Context context) {
        super(context);
    }

    public void setAdSize(e_2 size) {
    }

    public void setAdUnitId(String unitId) {
    }

    /** Loads an ad: none ever comes. */
    public void a(d_2 request) {
    }
}
