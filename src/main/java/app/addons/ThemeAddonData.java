package app.addons;

import android.content.Context;

import app.keyboard.addons.Addon;

/**
 * An add-on described by resources of its package: its id is the resource name of its name
 * string (e.g. R.string.qwerty_english_signs gives "qwerty_english_signs"), its image the
 * package's resource.
 */
public class ThemeAddonData implements Addon {
    public final CharSequence id;
    public final CharSequence name;
    public final CharSequence description;
    public final int imageResId;
    private final Context context;
    private final Context packageContext;

    public ThemeAddonData(Context context, Context packageContext, int nameId, CharSequence name,
            CharSequence description, CharSequence packageName, boolean isHidden, int packageResId) {
        this.context = context;
        this.packageContext = packageContext;
        id = packageContext.getResources().getResourceEntryName(nameId);
        this.name = name;
        this.description = description;
        imageResId = packageResId;
    }

    public Context getContext() {
        return context;
    }

    /** The context the add-on's styles and resources resolve in. */
    public Context getThemeContext() {
        return packageContext;
    }
}
