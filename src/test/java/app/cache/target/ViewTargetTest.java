/*
 * Checks that ImageViewTarget draws only on the main thread and only while its view is still
 * referenced. Calls from another thread, or after the view reference is cleared, return false and
 * leave the view as it was; main-thread calls return true.
 */
package app.cache.target;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTargetTest {
    @Test public void setsOnlyOnMainThread() throws Exception {
        ImageView v = new ImageView(RuntimeEnvironment.getApplication());
        ImageViewTarget t = new ImageViewTarget(v);
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        AnimationDrawable d = new AnimationDrawable();
        d.addFrame(new ColorDrawable(), 100);
        d.addFrame(new ColorDrawable(), 100);
        boolean[] off = {true, true};
        // Both setters run on a worker thread. The array carries their results out of the lambda,
        // and join makes them visible to the asserts that follow.
        Thread th = new Thread(() -> { off[0] = t.setBitmap(b); off[1] = t.setDrawable(d); });
        th.start();
        th.join();
        assertFalse(off[0] || off[1]);
        assertNull(v.getDrawable());
        assertTrue(t.setBitmap(b));
        assertSame(b, ((BitmapDrawable) v.getDrawable()).getBitmap());
        assertTrue(t.setDrawable(d));
        assertSame(d, v.getDrawable());
        // Setting an AnimationDrawable through the target also starts it.
        assertTrue(d.isRunning());
        t.viewReference.clear();
        // With the reference cleared, the target has no view to draw on.
        assertFalse(t.setBitmap(b) || t.setDrawable(d));
    }
}
