/*
 * Wraps the default shared preferences and the app's resources so each setting is built from a key
 * string resource and a typed default resource, with a new Preference object returned on every
 * call.
 */
package app.core.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.f2prateek.rx.preferences2.Preference;

/** The app's settings as observable values, looked up by key and default resource ids. */
public class AppSettings {
    public final SharedPreferences preferences;
    public final Resources resources;

    public AppSettings(Context context) {
        // This is the same default preferences file that the add-on enabled flags are stored in.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        resources = context.getResources();
    }

    public Preference<Boolean> getBoolean(int keyResId, int defaultResId) {
        return new Preference<>(preferences, resources.getString(keyResId), resources.getBoolean(defaultResId));
    }

    public Preference<Integer> getInteger(int keyResId, int defaultResId) {
        return new Preference<>(preferences, resources.getString(keyResId), resources.getInteger(defaultResId));
    }

    /**
     * An unknown key or default resource id throws Resources.NotFoundException here.
     */
    public Preference<String> getString(int keyResId, int defaultResId) {
        return new Preference<>(preferences, resources.getString(keyResId), resources.getString(defaultResId));
    }
}
