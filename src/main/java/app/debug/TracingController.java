/*
 * Reads a boolean preference that says whether method tracing is wanted, and starts Android method
 * tracing into a fixed file in the external storage root, recording in a static flag that tracing
 * was started.
 */
package app.debug;

import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.preference.PreferenceManager;

import app.core.log.LogConfig;

import java.io.File;

public class TracingController {
    private static final String TAG = LogConfig.TAG;
    public static boolean tracingActive = false;

    /**
     * Defaults to false when the preference has never been written.
     */
    public static boolean isTracingEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean("KEY_SDCARD_TRACING_ENABLED", false);
    }

    public static void startTracing() {
        File externalStorage = Environment.getExternalStorageDirectory();
        File traceFile = new File(externalStorage, "VelneNor_tracing.trace");
        Debug.startMethodTracing(traceFile.getAbsolutePath());
        // Set only after startMethodTracing returns, so the flag stays false if that call throws.
        tracingActive = true;
    }
}
