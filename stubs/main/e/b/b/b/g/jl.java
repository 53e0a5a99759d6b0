// Stand-in for the ads SDK (ads are not rebuilt): it never has an ad.
package e.b.b.b.g;

import e.b.b.b.a.d_2;

/** Rewarded ad. */
public class jl {
    /** Loads an ad for the unit id: none ever comes. */
    public void a(String unitId, d_2 request) {
    }

    /** Is an ad loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void b() {
    }
}
