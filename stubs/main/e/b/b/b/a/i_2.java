// Stand-in for the ads SDK (ads are not rebuilt): it never has an ad.
package e.b.b.b.a;

import android.content.Context;

/** Interstitial ad. */
public class i_2 {
    public final b_2 a = new b_2();

    public i_2(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
    }

    /** Sets the listener; it is never called, since no ad loads, opens or closes. */
    public void a(a_2 listener) {
    }

    /** Loads an ad: none ever comes. */
    public void a(d_2 request) {
    }

    public static class b_2 {
        /** Is an ad loaded: never. */
        public boolean a() {
            return false;
        }

        /** Shows the loaded ad: there is none. */
        public void b() {
        }
    }
}
