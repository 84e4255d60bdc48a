package app.crash.report;

import android.util.Log;

/** Reports a caught error; here it goes to the Android log. */
public class ErrorReporter {
    public static void report(Throwable error) {
        Log.e("ErrorReporter", "caught", error);
    }
}
