package app.ui.listeners;

import android.view.animation.AccelerateInterpolator;

import com.calteto.radiocovers.SplashActivity;

import e.c.a.a_2;
import e.c.a.b_2;
import e.c.a.d_2;
import e.c.a.j_2;

public class SplashAnimator extends b_2 {
    public final SplashActivity activity;

    public SplashAnimator(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void c(a_2 animation) {
        d_2 animationSet = new d_2();
        // Both scale axes go 1, 0.5, 1; FromX and FromY stay at 1.
        animationSet.a(j_2.a(activity.rootLayout, "scaleX", 1f, 0.5f, 1f), j_2.a(activity.rootLayout, "scaleY", 1f, 0.5f, 1f), j_2.a(activity.rootLayout, "FromX", 1f, 1f, 1f), j_2.a(activity.rootLayout, "FromY", 1f, 1f, 1f));
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        // One interpolator instance is shared by every child animation.
        for (d_2.e_2 node : animationSet.d) {
            node.a.a(interpolator);
        }
        animationSet.a_6(500);
        animationSet.a();
        animationSet.a(new SplashAnimationListener(this));
    }
}
