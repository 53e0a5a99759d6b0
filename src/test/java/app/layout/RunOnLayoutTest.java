/*
 * Checks that RunOnLayout runs its action once, after a layout pass rather than when it is
 * registered. An action that throws is logged under the SeekBarCompat tag instead of escaping the
 * layout pass.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class RunOnLayoutTest {
    @Test public void runsOnceAfterLayoutAndLogsFailure() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        View v = new View(a);
        a.setContentView(v);
        int[] n = {0};
        v.getViewTreeObserver().addOnGlobalLayoutListener(new RunOnLayout(v, () -> ++n[0]));
        // The second action throws a checked exception, which RunOnLayout's action type accepts.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new RunOnLayout(v, () -> {
            throw new Exception("boom");
        }));
        assertEquals(0, n[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // A second layout pass still leaves the count at 1, so the action does not run again.
        v.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, n[0]);
        List<LogItem> l = ShadowLog.getLogsForTag("SeekBarCompat");
        assertEquals(1, l.size());
        // The log entry is the method name followed by the exception's toString.
        assertEquals("onGlobalLayout java.lang.Exception: boom", l.get(0).msg);
    }
}
