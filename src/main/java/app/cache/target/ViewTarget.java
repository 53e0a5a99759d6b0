package app.cache.target;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.util.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * A root abstract target implementation for working with {@link View}s.
 * It's a wrapper around a real {@link View} while holding a weak reference to it.
 */
public abstract class ViewTarget implements Target {
    /**
     * Weak so a target never keeps a view alive; every get() result must be null-checked.
     */
    public Reference<View> viewReference;
    /**
     * Set to true by the constructor; ImageSizer only uses measured view sizes while it is true.
     */
    public boolean layoutSizeEnabled;

    public ViewTarget(View view) {
        if (view == null) throw new IllegalArgumentException("view must not be null");
        viewReference = new WeakReference<View>(view);
        layoutSizeEnabled = true;
    }

    /**
     * Setting a bitmap into a bound view.
     *
     * @param bitmap a bitmap
     * @return is setting bitmap into view was a success
     */
    public boolean setBitmap(Bitmap bitmap) {
        // Views may only be changed on the main thread; from any other thread nothing is set and
        // false is returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.logWarning("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
            return false;
        }
        View targetView = viewReference.get();
        // The cast requires the wrapped view to be an ImageView; any other View throws
        // ClassCastException.
        if (targetView != null) {
            ((ImageView) targetView).setImageBitmap(bitmap);
            return true;
        }
        return false;
    }

    /**
     * Setting a drawable into a bound view.
     *
     * @param drawable a drawable
     * @return is setting drawable into view was a success
     */
    public boolean setDrawable(Drawable drawable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.logWarning("Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
            return false;
        }
        View targetView = viewReference.get();
        if (targetView != null) {
            ((ImageView) targetView).setImageDrawable(drawable);
            // Setting an AnimationDrawable does not run it, so it is started here.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the wrapped view's hash code, or this target's own if the view is gone.
     */
    public int viewHashCode() {
        View _view = viewReference.get();
        return _view == null ? super.hashCode() : _view.hashCode();
    }
}
