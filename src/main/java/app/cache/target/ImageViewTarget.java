package app.cache.target;

import android.view.View;
import android.widget.ImageView;

import app.util.Logger;

import java.lang.reflect.Field;

/**
 * Target that wraps an {@link ImageView}.
 */

public class ImageViewTarget extends ViewTarget {

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Returns null once the view has been garbage-collected, because only a weak reference is
     * held.
     */
    public View getView() {
        return (ImageView) viewReference.get();
    }

    // Reads a private int field of ImageView; returns 0 if it is missing or not a usable size
    public static int readIntField(Object object, String fieldName) {
        // Stays 0 unless the field holds a value above 0 and below Integer.MAX_VALUE, so an
        // unbounded max also reads as 0.
        int minValue = 0;
        try {
            // The field is looked up on ImageView, so a non-ImageView object makes get throw, and
            // 0 is returned.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            if (fieldValue > minValue && fieldValue < Integer.MAX_VALUE) {
                minValue = fieldValue;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return minValue;
    }
}
