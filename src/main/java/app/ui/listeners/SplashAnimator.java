/*
 * Runs the second stage of the splash. When the animation this listener is attached to ends, it
 * plays a 500 ms accelerating pulse on activity.rr. Width and height scale together from 1 to 0.5
 * and back to 1, while FromX and FromY are animated through a constant 1. A
 * SplashAnimationListener on that set then launches the home screen.
 */
package app.ui.listeners;

import android.view.animation.AccelerateInterpolator;

import com.calteto.radiocovers.SplashActivity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SplashAnimator extends AnimatorListenerAdapter {
    public final SplashActivity activity;

    public SplashAnimator(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(ObjectAnimator.ofFloat(activity.rr, "scaleX", 1f, 0.5f, 1f), ObjectAnimator.ofFloat(activity.rr, "scaleY", 1f, 0.5f, 1f), ObjectAnimator.ofFloat(activity.rr, "FromX", 1f, 1f, 1f), ObjectAnimator.ofFloat(activity.rr, "FromY", 1f, 1f, 1f));
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        animationSet.setInterpolator(interpolator);
        animationSet.setDuration(500);
        animationSet.start();
        // The listener is added after start() but before the 500 ms run finishes, so it still
        // receives the end callback that launches home.
        animationSet.addListener(new SplashAnimationListener(this));
    }
}
