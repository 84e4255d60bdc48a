package app.logging;

import android.util.Log;

import java.util.Formatter;

/**
 * The app's log. formatter writes into buffer; callers read the formatted text, then empty the
 * buffer and release.
 */
public class AppLog {
    public static final String TAG = "AppLog";
    public static final StringBuilder buffer = new StringBuilder();
    public static final Formatter formatter = new Formatter(buffer);

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logClick() {
        Log.i(TAG, "click");
    }

    public static void flush() {
        formatter.flush();
    }

    public static void release() {
        buffer.setLength(0);
    }
}
