/*
 * A single tag constant to pass with Android log calls.
 */
package app.core.log;

public class LogConfig {
    public static final String TAG = "VelneNor";
}
