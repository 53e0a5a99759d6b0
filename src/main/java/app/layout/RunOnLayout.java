/*
 * Runs a Callable on the next global layout pass of its view, then detaches itself so it runs only
 * once. An exception from the Callable is logged, not rethrown.
 */
package app.layout;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Callable;

public final class RunOnLayout
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Callable action;
    public final View view;

    public RunOnLayout(View view, Callable callable) {
        this.view = view;
        this.action = callable;
    }

    public void onGlobalLayout() {
        // Removing the listener first keeps the action one-shot, even when the action itself
        // causes another layout pass.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
        try {
            this.action.call();
            return;
        }
        catch (Exception exception) {
            Log.e("SeekBarCompat", "onGlobalLayout " + exception.toString());
            return;
        }
    }
}
