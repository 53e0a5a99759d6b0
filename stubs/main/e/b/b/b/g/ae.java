// Stand-in for the ads SDK (ads are not rebuilt): it never has an ad.
package e.b.b.b.g;

import android.content.Context;

/** SDK entry point. */
public class ae {
    private static final ae instance = new ae();

    public static ae a() {
        return instance;
    }

    /** Initialises with an app id. */
    public void a(Context context, String appId, Object settings) {
    }

    /** The rewarded ad. */
    public jl a(Context context) {
        return new jl();
    }
}
