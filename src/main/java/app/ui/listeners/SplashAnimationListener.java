package app.ui.listeners;

import android.util.Log;

import com.calteto.radiocovers.SplashActivity;

import e.c.a.a_2;
import e.c.a.b_2;

// launches the home page from the splash animation callback
public class SplashAnimationListener extends b_2 {
    public final SplashAnimator owner;

    public SplashAnimationListener(SplashAnimator splashAnimator) {
        owner = splashAnimator;
    }

    @Override
    public void c(a_2 animation) {
        Log.e("djghdjbfvdj", "fgmbn");
        // Opens the home screen through the owning animator's activity.
        SplashActivity.launchHome(owner.activity);
    }

}
