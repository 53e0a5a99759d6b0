/*
 * Static logging front end for image-loading messages. Every public method routes through log(),
 * which does nothing while loggingEnabled is false. Otherwise log() fills in format arguments,
 * appends a stack trace when a throwable is given, and prints under ImageLoader.TAG. verboseLog is
 * also gated by verboseEnabled, which defaults to false. The volatile flags make changes from one
 * thread visible to the others.
 */
package app.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Logger for image loading messages
 */
public final class Logger {

    public static volatile boolean verboseEnabled;
    public static volatile boolean loggingEnabled = true;

    public static void verboseLog(String message, Object... args) {
        if (verboseEnabled) {
            log(Log.DEBUG, null, message, args);
        }
    }

    public static void logException(Throwable ex) {
        log(Log.ERROR, ex, null);
    }

    public static void logError(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void logWarning(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void log(int priority, Throwable ex, String message, Object... args) {


        if (!loggingEnabled) {
            return;
        }
        // Formatting happens only when arguments are passed, so a message containing % with no
        // arguments is printed literally.
        if (args.length > 0) {
            message = String.format(message, args);
        }

        if (ex != null) {
            // With no message, the throwable's own message is used; when that is null too, the
            // first line reads "null" above the stack trace.
            if (message == null) {
                message = ex.getMessage();
            }
            String logText = "%1$s\n%2$s";
            message = String.format(logText, message, Log.getStackTraceString(ex));
        }

        Log.println(priority, ImageLoader.TAG, message);
    }

}
