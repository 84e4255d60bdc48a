package app.core.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import c.e.a.a.g_2;

/** The app's settings as observable values, looked up by key and default resource ids. */
public class AppSettings {
    public final SharedPreferences preferences;
    public final Resources resources;

    public AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        resources = context.getResources();
    }

    public g_2 getBoolean(int keyResId, int defaultResId) {
        return new g_2(preferences, resources.getString(keyResId), resources.getBoolean(defaultResId));
    }

    public g_2 getInteger(int keyResId, int defaultResId) {
        return new g_2(preferences, resources.getString(keyResId), resources.getInteger(defaultResId));
    }

    public g_2 getString(int keyResId, int defaultResId) {
        return new g_2(preferences, resources.getString(keyResId), resources.getString(defaultResId));
    }
}
