/*
 * Listener that SplashAnimator attaches to its pulse animation set; when that set ends, it opens
 * the home screen for the splash activity.
 */
package app.ui.listeners;

import android.util.Log;

import com.calteto.radiocovers.SplashActivity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

// launches the home page from the splash animation callback
public class SplashAnimationListener extends AnimatorListenerAdapter {
    public final SplashAnimator owner;

    public SplashAnimationListener(SplashAnimator splashAnimator) {
        owner = splashAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Writes a fixed message at error level before launching.
        Log.e("djghdjbfvdj", "fgmbn");
        SplashActivity.launchHome(owner.activity);
    }

}
