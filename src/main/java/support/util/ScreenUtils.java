/*
 * Converts dp to pixels and reads the default display's size through the window manager. The
 * logging methods write debug or info lines under one tag, and each event line joins its parts
 * with slashes.
 */
package support.util;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Screen metrics and the app's analytics events. There is no analytics service here, so the
 * events are written to the Android log.
 */
public class ScreenUtils {
    public static final String TAG = "ScreenUtils";

    /**
     * applyDimension scales by the display density and the cast truncates: 16 dp at density 1.33
     * gives 21.28, so 21 px.
     */
    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * For example, ("keys", "tap", "a") logs "event keys/tap/a", and a null part prints as "null".
     */
    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, "event " + category + "/" + action + "/" + label);
    }

    public static void logCategorizedEvent(String category, String action, String label, String group) {
        Log.i(TAG, "event " + group + ": " + category + "/" + action + "/" + label);
    }

    public static void trackEvent(String category, String action, String label, String value) {
        Log.i(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
    }
}
