/*
 * Checks Logger's static switches and message formatting by capturing Android log output through
 * Robolectric's ShadowLog under the tag "ImageLoader", where only four of the calls below should
 * appear.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Test public void formatsAndSwitches() {
        Logger.loggingEnabled = true;
        Logger.verboseEnabled = false;
        // Verbose messages are dropped while verboseEnabled is false, so "hidden 1" must not be
        // among the four entries.
        Logger.verboseLog("hidden %d", 1);
        Logger.verboseEnabled = true;
        Logger.verboseLog("shown %d", 2);
        // A message with no arguments is logged as is, so the lone percent sign neither fails nor
        // gets swallowed.
        Logger.logWarning("50% done");
        Logger.logError("%s failed", "load");
        Logger.logException(new IllegalStateException("boom"));
        Logger.loggingEnabled = false;
        // With loggingEnabled off even errors are suppressed.
        Logger.logError("off");
        // The switches are static and shared by other tests, so they are put back before the
        // assertions.
        Logger.loggingEnabled = true;
        Logger.verboseEnabled = false;
        List<LogItem> l = ShadowLog.getLogsForTag("ImageLoader");
        assertEquals(4, l.size());
        assertEquals(Log.DEBUG, l.get(0).type);
        assertEquals("shown 2", l.get(0).msg);
        assertEquals(Log.WARN, l.get(1).type);
        assertEquals("50% done", l.get(1).msg);
        assertEquals("load failed", l.get(2).msg);
        assertEquals(Log.ERROR, l.get(3).type);
        // An exception entry holds its message followed by the stack trace text, which begins at
        // this test class.
        assertTrue(l.get(3).msg.startsWith("boom\njava.lang.IllegalStateException: boom\n\tat app.util.LoggerTest"));
    }
}
