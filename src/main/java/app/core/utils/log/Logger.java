package app.core.utils.log;

import android.util.Log;

/** The app's error log. */
public class Logger {
    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
